/*
 * Serves each ad kind from the CSJ SDK. Every request first starts the SDK with the app id from
 * TogetherAdCsj, then builds a slot from the alias's code id in TogetherAdCsj.idMapCsj. Loaded ads
 * report back through the listener passed in, tagged with adProviderType. Interstitials and full
 * videos share one stored full screen ad, and reward ads have their own. So a request must be
 * answered with onAdLoaded before the matching show call returns true.
 */
package com.zalbetia.togetherad.csj

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.NativeExpressListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.listener.SplashListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider
import com.zalbetia.togetherad.core.provider.InitManger

/**
 * CSJ ads. The interstitial and the full video are both CSJ full screen videos.
 */
class CsjProvider : BaseAdProvider() {
    /**
     * Set by both requestInterAd and requestFullVideoAd, so whichever loaded last is what
     * showInterAd and showFullVideoAd play.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * Set only once a reward video has loaded; a later load replaces it.
     */
    private var rewardAd: TTRewardVideoAd? = null

    /** Starts the SDK through CsjInit, then requests with a slot for the alias's ad id. */
    private fun request(activity: Activity, alias: String, onFailed: (String) -> Unit, request: (TTAdNative, AdSlot.Builder) -> Unit) {
        // Init answers through the callback, so the ad request runs only after onSuccess. An init
        // error skips the request and goes to onFailed instead, e.g. code "1" and message
        // "timeout" give "CSJ init 1: timeout".
        CsjInit.getInstance().initSDK(activity, TogetherAdCsj.appId, object : InitManger.InitCallback {
            override fun onSuccess() {
                // An alias with no entry requests with an empty code id rather than failing here.
                val slot = AdSlot.Builder().setCodeId(TogetherAdCsj.idMapCsj[alias] ?: "")
                CSJnewVer.addDownloadType(slot)
                // The builder is passed on unbuilt so each caller can add its own settings, such
                // as the ad count, before build. A new TTAdNative is made per request for the
                // given activity.
                request(TTAdSdk.getAdManager().createAdNative(activity), slot)
            }

            override fun onError(code: String?, errorMessage: String?) = onFailed("CSJ init $code: $errorMessage")
        })
    }

    /**
     * Only the load is timed: TogetherAd.maxFetchDelay is converted to Int and passed to the SDK
     * as its timeout.
     */
    override fun showSplashAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: SplashListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { native, slot ->
            native.loadSplashAd(slot.build(), object : TTAdNative.SplashAdListener {
                // Load errors become "code message", e.g. 20001 and "no ad" give "20001 no ad".
                override fun onError(code: Int, message: String?) = listener.onAdFailed(adProviderType, "$code $message")
                // onAdLoaded is reported before the view is attached. Exposure and clicks come
                // later from the SDK through the interaction listener.
                override fun onSplashAdLoad(ad: TTSplashAd) {
                    listener.onAdLoaded(adProviderType)
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) = listener.onAdClicked(adProviderType)
                        override fun onAdShow(view: View?, type: Int) = listener.onAdExposure(adProviderType)
                        // Dismissal is reported when the splash time runs out.
                        override fun onAdTimeOver() = listener.onAdDismissed(adProviderType)
                    })
                    // Clearing first leaves the splash view as the container's only child.
                    container.removeAllViews()
                    container.addView(ad.splashView)
                }
            }, TogetherAd.maxFetchDelay.toInt())
        }

    /** Loads a full screen video; events go to the callbacks given. */
    private fun loadFullScreen(
        activity: Activity, alias: String, failed: (String) -> Unit, loaded: () -> Unit, cached: () -> Unit,
        events: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    ) = request(activity, alias, failed) { native, slot ->
        native.loadFullScreenVideoAd(slot.build(), object : TTAdNative.FullScreenVideoAdListener {
            // Same "code message" format as the splash errors.
            override fun onError(code: Int, message: String?) = failed("$code $message")
            // The interaction listener is set and the ad stored before loaded() runs, so a show
            // call made from onAdLoaded finds the ad.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                ad.setFullScreenVideoAdInteractionListener(events)
                fullScreenAd = ad
                loaded()
            }
            // Caching is a separate event from loading; the interstitial passes a no-op here.
            override fun onFullScreenVideoCached() = cached()
        })
    }

    /**
     * The cached event is dropped, and the SDK's onAdShow is reported as onAdExpose.
     */
    override fun requestInterAd(activity: Activity, adProviderType: String, alias: String, listener: InterListener) =
        loadFullScreen(activity, alias, { listener.onAdFailed(adProviderType, it) }, { listener.onAdLoaded(adProviderType) }, {},
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() = listener.onAdExpose(adProviderType)
                override fun onAdClose() = listener.onAdClose(adProviderType)
                // Video completion has no interstitial event to go to.
                override fun onVideoComplete() {}

            })

    /**
     * An interstitial plays the stored full screen video, exactly as a full video does.
     */
    override fun showInterAd(activity: Activity) = showFullVideoAd(activity)

    /**
     * Only drops the reference: show calls return false until another load succeeds.
     */
    override fun destroyInterAd() {
        fullScreenAd = null
    }

    /**
     * Unlike the interstitial, this path reports caching, onAdShow and video completion to the
     * listener.
     */
    override fun requestFullVideoAd(activity: Activity, adProviderType: String, alias: String, listener: FullVideoListener) =
        loadFullScreen(activity, alias, { listener.onAdFailed(adProviderType, it) }, { listener.onAdLoaded(adProviderType) },
            { listener.onAdVideoCached(adProviderType) },
            object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() = listener.onAdShow(adProviderType)
                override fun onAdClose() = listener.onAdClose(adProviderType)
                override fun onVideoComplete() = listener.onAdVideoComplete(adProviderType)

            })

    /**
     * Returns false when no full screen ad has loaded. The ad stays stored after it is shown.
     */
    override fun showFullVideoAd(activity: Activity): Boolean {
        val ad = fullScreenAd ?: return false
        ad.showFullScreenVideoAd(activity)
        return true
    }

    /**
     * Load errors and caching reach the listener directly. Playback events are wired when the ad
     * arrives.
     */
    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { native, slot ->
            native.loadRewardVideoAd(slot.build(), object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) = listener.onAdFailed(adProviderType, "$code $message")
                override fun onRewardVideoCached() = listener.onAdVideoCached(adProviderType)
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        // One SDK show event is reported to the listener as both a show and an
                        // exposure.
                        override fun onAdShow() {
                            listener.onAdShow(adProviderType)
                            listener.onAdExpose(adProviderType)
                        }
                        override fun onVideoComplete() = listener.onAdVideoComplete(adProviderType)
                        // Only a verified reward reaches the listener. An unverified one reports
                        // nothing, and its error code and message are not passed on.
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
                            if (rewardVerify) listener.onAdRewardVerify(adProviderType)
                        }
                        override fun onAdClose() = listener.onAdClose(adProviderType)
                    })
                    // Stored before onAdLoaded, for the same reason as the full screen ad.
                    rewardAd = ad
                    listener.onAdLoaded(adProviderType)
                }
            })
        }

    /**
     * Returns false until a reward video has loaded.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        val ad = rewardAd ?: return false
        ad.showRewardVideoAd(activity)
        return true
    }

    /**
     * The ad count is added to the slot before it is built, so one request can return several ads.
     */
    override fun getNativeExpressAdList(activity: Activity, adProviderType: String, alias: String, adCount: Int, listener: NativeExpressListener) =
        request(activity, alias, { listener.onAdFailed(adProviderType, it) }) { native, slot ->
            native.loadNativeExpressAd(slot.setAdCount(adCount).build(), object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) = listener.onAdFailed(adProviderType, "$code $message")
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
                    // Each ad gets its own listener that captures that ad, so clicks, shows and
                    // renders tell the caller which ad in the list they are about.
                    ads.forEach { ad ->
                        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) = listener.onAdClicked(adProviderType, ad)
                            override fun onAdShow(view: View?, type: Int) = listener.onAdShow(adProviderType, ad)
                            override fun onRenderSuccess(view: View?, width: Float, height: Float) =
                                listener.onAdRenderSuccess(adProviderType, ad)
                        })
                    }
                    // The whole list is passed on once every ad has its listener; an empty list
                    // still reports onAdLoaded.
                    listener.onAdLoaded(adProviderType, ads)
                }
            })
        }

    /**
     * Returns null for any object that is not a CSJ express ad. Rendering starts here, and its
     * success arrives through onRenderSuccess set when the list loaded.
     */
    override fun nativeExpressAdView(adObject: Any): View? {
        val ad = adObject as? TTNativeExpressAd ?: return null
        ad.render()
        return ad.expressAdView
    }

    /**
     * Objects of other types are ignored.
     */
    override fun destroyNativeExpressAd(adObject: Any) {
        (adObject as? TTNativeExpressAd)?.destroy()
    }
}
