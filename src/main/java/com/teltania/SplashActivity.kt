/*
 * Splash screen that shows a full-screen opening ad and then opens the main class stored in
 * TogetherAdAlias. onCreate goes full screen, inflates the layout and asks AdHelperSplash to fill
 * the ad container. The listener only logs, except when every provider fails or the ad is
 * dismissed; both of those cases call actionHome. The canJump flag, set and cleared by onResume
 * and onPause, holds that navigation back until the activity is in the foreground.
 */
package com.teltania

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.zalbetia.togetherad.controller.R
import com.zalbetia.togetherad.core.TogetherAdAlias
import com.zalbetia.togetherad.core.helper.AdHelperSplash
import com.zalbetia.togetherad.core.listener.SplashListener
import com.zalbetia.togetherad.core.utils.loge
import com.zalbetia.togetherad.core.utils.logi
import com.zalbetia.togetherad.core.utils.LogUtils
import com.teltania.model.RatioMaps

class SplashActivity : Activity() {

    private var canJump: Boolean = false

    private val tag = "SplashActivity"
    private var logStr = "\u65e5\u5fd7: \n"
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before setContentView, and it changes nothing below API 28.
        fullScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Log.w("ccbb", "SplashActivity onCreate: ")
        requestSplashAd()
    }

    fun fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // Short-edges mode lets the window extend into a display cutout on the short sides of
            // the screen.
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
            // Lay out behind the status bar and hide the navigation bar
            val decorView = window.decorView
            val option = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
        }
    }

    private fun requestSplashAd() {

        // The call passes this activity, a fixed string key, RatioMaps.sp and the container from
        // activity_splash. Results come back only through the listener.
        AdHelperSplash.show(
            this,
            "kpAdvert",
            RatioMaps.sp,
            findViewById<FrameLayout>(R.id.adContainer),
            object : SplashListener {
                override fun onAdStartRequest(providerType: String) {
                    addLog("\n\u5f00\u5c4f\u5e7f\u544a\u5f00\u59cb\u8bf7\u6c42\uff0c$providerType")
                    logi("onAdStartRequest: $providerType", tag)
                }

                override fun onAdLoaded(providerType: String) {
                    addLog("\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u597d\u4e86\uff0c$providerType")
                    logi("onAdLoaded: $providerType", tag)
                }

                override fun onAdClicked(providerType: String) {
                    addLog("\u5f00\u5c4f\u5e7f\u544a\u88ab\u70b9\u51fb\u4e86\uff0c$providerType")
                    logi("onAdClicked: $providerType", tag)
                }

                override fun onAdExposure(providerType: String) {
                    addLog("\u5f00\u5c4f\u5e7f\u544a\u66dd\u5149\u4e86\uff0c$providerType")
                    logi("onAdExposure: $providerType", tag)
                }

                override fun onAdFailed(providerType: String, failedMsg: String?) {
                    addLog("\u5f00\u5c4f\u5e7f\u544a\u5355\u4e2a\u63d0\u4f9b\u5546\u8bf7\u6c42\u5931\u8d25\u4e86\uff0c$failedMsg, $providerType")
                    loge("onAdFailed: $providerType: $failedMsg", tag)
                }

                override fun onAdFailedAll(failedMsg: String?) {
                    addLog("\u5168\u90e8\u8bf7\u6c42\u5931\u8d25\u4e86")
                    loge("onAdFailedAll", tag)
                    LogUtils.e("ADSP", "onAdFailedAll")

                    // A 1000 ms delay is asked for here. If the activity is not yet resumed, the
                    // call only arms canJump, and onResume later navigates with no delay.
                    actionHome(1000L)
                }

                override fun onAdDismissed(providerType: String) {
                    addLog("\u5f00\u5c4f\u5e7f\u544a\u70b9\u4e86\u8df3\u8fc7\u6216\u8005\u5012\u8ba1\u65f6\u7ed3\u675f\uff0c $providerType")
                    logi("onAdDismissed: $providerType", tag)
                    actionHome()
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate finds canJump false, so it only arms the flag. A later
        // resume finds it true only if actionHome ran while the activity was paused.
        if (canJump) {
            actionHome()
        }
        canJump = true
    }

    override fun onPause() {
        super.onPause()
        canJump = false
    }

    /**
     * The method is left empty, so the back key does not close the splash screen.
     */
    override fun onBackPressed() {}

    /**
     * This works as a handshake with onResume and onPause. For example, an ad click pauses the
     * activity and canJump becomes false. On dismissal, this call sets it to true and returns, and
     * the next onResume calls it again, now finding true and navigating. If the activity is in the
     * foreground at dismissal, it navigates directly.
     */
    private fun actionHome(delayMillis: Long = 0) {
        LogUtils.e("ADSP", "actionHome$canJump")
        // Jump only once both the ad has finished and the activity is in the foreground
        if (!canJump) {
            canJump = true
            return
        }
        // Posting to the container delays the launch by delayMillis. finish() then closes the
        // splash so it is not left on the back stack.
        findViewById<FrameLayout>(R.id.adContainer).postDelayed({
            startActivity(Intent(this, TogetherAdAlias.mainClass))
            finish()
        }, delayMillis)
    }

    /**
     * Each message goes to Logcat under the tag addLog.
     */
    private fun addLog(content: String) {
        Log.e("addLog", content)
    }

    companion object {
        fun action(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }

}
