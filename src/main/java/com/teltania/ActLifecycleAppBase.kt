/*
 * Application base that sets up ad and settings helpers at startup and tracks whether any activity
 * is visible. attachBaseContext calls ADVV.init first. onCreate then initializes SettingSp, runs
 * the ADVV setup calls, and copies the subclass's channel, main class and orientation flag into
 * TogetherAdAlias, where the companion and SplashActivity read them back.
 */
package com.teltania

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garritro.vivoad.SettingSp
import com.zalbetia.togetherad.core.TogetherAdAlias
import java.util.concurrent.atomic.AtomicInteger

abstract class ActLifecycleAppBase : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        ADVV.init(base)
    }

    /**
     * Subclasses supply these values, and onCreate reads each of them into TogetherAdAlias.
     */
    abstract fun getChannel(): String
    abstract fun getMainCls(): Class<*>
    abstract fun isVertial(): Boolean

    override fun onCreate() {
        super.onCreate()
        SettingSp.init(this)
        ADVV.preInitAD()
        ADVV.TongJi(this, getChannel())
        TogetherAdAlias.mainClass = getMainCls()
        TogetherAdAlias.channel = getChannel()
        TogetherAdAlias.veterial = isVertial()

        // Both are locals captured by the callback object, so they live as long as the
        // registration. Starts raise the count and stops lower it, so zero means no activity is
        // started.
        val mActivityCount = AtomicInteger(0)
        var mAppStopTimeMillis: Long = 0

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity?) {
                activity?.let {
                    if (mActivityCount.get() == 0) {
                        // The gap is checked only when the first activity starts after a full
                        // stop. For example, a stop at 50,000 ms and a restart at 65,000 ms gives
                        // 15,000 ms, which is over the 10,000 ms limit.
                        if (System.currentTimeMillis() - mAppStopTimeMillis > 1000 * 10) {
                            activity is SplashActivity
                        }
                    }
                    mActivityCount.getAndAdd(1)
                }
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity?) {
                activity?.let {
                    mActivityCount.getAndDecrement()
                    // The time is stamped only on the drop to zero, so the next check measures
                    // time spent fully in the background.
                    if (mActivityCount.get() == 0) {
                        mAppStopTimeMillis = System.currentTimeMillis()
                        return
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }


    companion object {
        val mChannel: String get() = TogetherAdAlias.channel
        val mainClass: Class<*>? get() = TogetherAdAlias.mainClass
        fun isV() = TogetherAdAlias.isVeterial()

        fun action(context: Context) {
            context.startActivity(Intent(context, TogetherAdAlias.mainClass))
        }
    }

}
