/*
 * Serves each ad kind from the GDT SDK. Each request starts the SDK with TogetherAdGdt.appId, then
 * builds the ad from the alias's position id in TogetherAdGdt.idMapGDT. SDK events are relayed to
 * the caller's listener, tagged with adProviderType. Interstitials and full videos share one
 * unified interstitial: requestInterAd loads it as a popup for showInterAd, and requestFullVideoAd
 * loads it full screen for showFullVideoAd. Reward videos are kept separately.
 */
package com.zalbetia.togetherad.gdt

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.NativeExpressListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.listener.SplashListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider
import com.zalbetia.togetherad.core.provider.InitManger

/**
 * GDT ads. The interstitial and the full video are both GDT unified interstitials.
 */
class GdtProvider : BaseAdProvider() {
    /**
     * Holds whichever unified interstitial was requested last, popup or full screen.
     */
    private var interAd: UnifiedInterstitialAD? = null
    /**
     * Assigned as soon as a reward request passes init, before the SDK reports a load.
     */
    private var rewardAd: RewardVideoAD? = null

    /** Starts the SDK through GDTInitManager, then requests with the alias's ad id. */
    private fun request(activity: Activity, alias: String, onFailed: (String) -> Unit, request: (String) -> Unit) {
        // The request runs only after init succeeds. An init error goes to onFailed as "GDT init
        // code: message", and a missing alias gives an empty position id.
        GDTInitManager.getInstance().initSDK(activity, TogetherAdGdt.appId, object : InitManger.InitCallback {
            override fun onSuccess() = request(TogetherAdGdt.idMapGDT[alias] ?: "")
            override fun onError(code: String?, errorMessage: String?) = onFailed("GDT init $code: $errorMessage")
        })
    }

    /**
     * Formats SDK errors as "code message", e.g. 5004 and "no fill" give "5004 no fill".
     */
    private fun AdError.text() = "$errorCode $errorMsg"

    /**
     * SplashAD fetches the ad and places its view into the container itself, waiting up to
     * TogetherAd.maxFetchDelay converted to Int.
     */
    override fun showSplashAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: SplashListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { posId ->
            SplashAD(activity, posId, object : SplashADListener {
                // The expiry time is not passed on; only the load is reported.
                override fun onADLoaded(expireTimestamp: Long) = listener.onAdLoaded(adProviderType)
                override fun onADExposure() = listener.onAdExposure(adProviderType)
                override fun onADClicked() = listener.onAdClicked(adProviderType)
                override fun onADDismissed() = listener.onAdDismissed(adProviderType)
                override fun onNoAD(error: AdError) = listener.onAdFailed(adProviderType, error.text())
            }, TogetherAd.maxFetchDelay.toInt()).fetchAndShowIn(container)
        }

    /** Loads a unified interstitial, as a popup or full screen; events go to the callbacks given. */
    private fun loadInter(
        activity: Activity, alias: String, fullScreen: Boolean, failed: (String) -> Unit, events: UnifiedInterstitialADListener
    ) = request(activity, alias, failed) { posId ->
        interAd = UnifiedInterstitialAD(activity, posId, events).also { if (fullScreen) it.loadFullScreenAD() else it.loadAD() }
    }

    /**
     * Passes fullScreen = false, so loadAD loads a popup interstitial.
     */
    override fun requestInterAd(activity: Activity, adProviderType: String, alias: String, listener: InterListener) =
        loadInter(activity, alias, false, { listener.onAdFailed(adProviderType, it) }, object : UnifiedInterstitialADListener {
            override fun onADReceive() = listener.onAdLoaded(adProviderType)
            // Popup video events have no listener method and are dropped.
            override fun onVideoCached() {}
            override fun onNoAD(error: AdError) = listener.onAdFailed(adProviderType, error.text())
            override fun onADExposure() = listener.onAdExpose(adProviderType)
            override fun onADClosed() = listener.onAdClose(adProviderType)
            override fun onVideoComplete() {}

        })

    /**
     * Returns false until a request has passed init and created the ad. show() is the popup call
     * that pairs with loadAD.
     */
    override fun showInterAd(activity: Activity): Boolean {
        val ad = interAd ?: return false
        ad.show()
        return true
    }

    /**
     * Destroys the SDK object before dropping it, so both show calls then return false.
     */
    override fun destroyInterAd() {
        interAd?.destroy()
        interAd = null
    }

    /**
     * Passes fullScreen = true, so loadFullScreenAD is used, and exposure is reported as onAdShow.
     */
    override fun requestFullVideoAd(activity: Activity, adProviderType: String, alias: String, listener: FullVideoListener) =
        loadInter(activity, alias, true, { listener.onAdFailed(adProviderType, it) }, object : UnifiedInterstitialADListener {
            override fun onADReceive() = listener.onAdLoaded(adProviderType)
            override fun onVideoCached() = listener.onAdVideoCached(adProviderType)
            override fun onNoAD(error: AdError) = listener.onAdFailed(adProviderType, error.text())
            override fun onADExposure() = listener.onAdShow(adProviderType)
            override fun onADClosed() = listener.onAdClose(adProviderType)
            override fun onVideoComplete() = listener.onAdVideoComplete(adProviderType)

        })

    /**
     * showFullScreenAD is the call that pairs with loadFullScreenAD and needs the activity to play
     * in.
     */
    override fun showFullVideoAd(activity: Activity): Boolean {
        val ad = interAd ?: return false
        ad.showFullScreenAD(activity)
        return true
    }

    /**
     * The ad is stored before loadAD, so showRewardAd returns true as soon as the request passes
     * init.
     */
    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { posId ->
            rewardAd = RewardVideoAD(activity, posId, object : RewardVideoADListener {
                override fun onADLoad() = listener.onAdLoaded(adProviderType)
                override fun onVideoCached() = listener.onAdVideoCached(adProviderType)
                override fun onADShow() = listener.onAdShow(adProviderType)
                override fun onADExpose() = listener.onAdExpose(adProviderType)
                // Any reward callback counts as verified; its extra data is not passed on.
                override fun onReward(extra: Map<String, Any>) = listener.onAdRewardVerify(adProviderType)
                override fun onVideoComplete() = listener.onAdVideoComplete(adProviderType)
                override fun onADClose() = listener.onAdClose(adProviderType)
                override fun onError(error: AdError) = listener.onAdFailed(adProviderType, error.text())
            }).also { it.loadAD() }
        }

    /**
     * Returns false until a reward request has passed init.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        val ad = rewardAd ?: return false
        ad.showAD(activity)
        return true
    }

    /**
     * Asks for adCount ads sized to the full width with automatic height.
     */
    override fun getNativeExpressAdList(activity: Activity, adProviderType: String, alias: String, adCount: Int, listener: NativeExpressListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { posId ->
            NativeExpressAD(activity, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, object : NativeExpressAD.NativeExpressADListener {
                // The loaded views are passed on as they are; each one is also the object later
                // given to nativeExpressAdView.
                override fun onADLoaded(ads: List<NativeExpressADView>) = listener.onAdLoaded(adProviderType, ads)
                override fun onRenderSuccess(ad: NativeExpressADView) = listener.onAdRenderSuccess(adProviderType, ad)
                override fun onADExposure(ad: NativeExpressADView) = listener.onAdShow(adProviderType, ad)
                override fun onADClicked(ad: NativeExpressADView) = listener.onAdClicked(adProviderType, ad)
                override fun onNoAD(error: AdError) = listener.onAdFailed(adProviderType, error.text())
            }).loadAD(adCount)
        }

    /**
     * A GDT express ad is itself a View, so after render() the same object is returned. Any other
     * type gives null.
     */
    override fun nativeExpressAdView(adObject: Any): View? {
        val ad = adObject as? NativeExpressADView ?: return null
        ad.render()
        return ad
    }

    override fun destroyNativeExpressAd(adObject: Any) {
        (adObject as? NativeExpressADView)?.destroy()
    }
}
