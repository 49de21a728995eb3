package com.zalbetia.togetherad.core.provider

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.listener.NativeExpressListener
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.listener.SplashListener

/**
 * One ad network. A provider serves one request and keeps the ad it loaded for the show call.
 * Every failure is reported through the listener's onAdFailed.
 */
abstract class BaseAdProvider {
    /**
     * Loads and shows in one call: the splash goes straight into container, with no separate show
     * step.
     */
    abstract fun showSplashAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: SplashListener)

    abstract fun requestInterAd(activity: Activity, adProviderType: String, alias: String, listener: InterListener)

    /**
     * Shows the ad kept by the last request; false when no ad is kept.
     */
    abstract fun showInterAd(activity: Activity): Boolean

    abstract fun destroyInterAd()

    abstract fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener)

    abstract fun showRewardAd(activity: Activity): Boolean

    abstract fun requestFullVideoAd(activity: Activity, adProviderType: String, alias: String, listener: FullVideoListener)

    abstract fun showFullVideoAd(activity: Activity): Boolean

    /**
     * Results come as a list through listener.onAdLoaded; each item is later passed to
     * nativeExpressAdView and destroyNativeExpressAd.
     */
    abstract fun getNativeExpressAdList(activity: Activity, adProviderType: String, alias: String, adCount: Int, listener: NativeExpressListener)

    /** Renders one ad of getNativeExpressAdList and gives its view. */
    abstract fun nativeExpressAdView(adObject: Any): View?

    abstract fun destroyNativeExpressAd(adObject: Any)
}
