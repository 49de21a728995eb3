/*
 * Shows a splash ad straight into a container, with no separate load step, because showSplashAd
 * both fetches and displays it. The constructor is private, so the companion show is the only
 * entry. It creates a helper and starts its request in one call, and hands back no handle that the
 * caller could later destroy.
 */
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import android.view.ViewGroup
import com.zalbetia.togetherad.core.listener.SplashListener

/**
 * A splash ad shown in the given container.
 */
class AdHelperSplash private constructor(
    activity: Activity, alias: String, ratioMap: Map<String, Int>?, private val listener: SplashListener
) : BaseHelper(activity, alias, ratioMap) {

    /**
     * After a failover, the next provider receives the same container.
     */
    private fun show(container: ViewGroup) = startRequest(listener::onAdFailedAll, listener::onAdStartRequest) { type, provider ->
        provider.showSplashAd(activity, type, alias, container, object : SplashListener by listener {
            override fun onAdLoaded(providerType: String) = loaded(provider, providerType) { listener.onAdLoaded(providerType) }
            override fun onAdExposure(providerType: String) = shown(providerType) { listener.onAdExposure(providerType) }
            // Clicks pass through BaseHelper so that the global listener hears them; onAdDismissed
            // reaches only the caller's listener.
            override fun onAdClicked(providerType: String) = clicked(providerType) { listener.onAdClicked(providerType) }
            override fun onAdFailed(providerType: String, failedMsg: String?) =
                failed(provider, providerType, failedMsg) { listener.onAdFailed(providerType, failedMsg) }
        })
    }

    companion object {
        fun show(activity: Activity, alias: String, ratioMap: Map<String, Int>?, container: ViewGroup, listener: SplashListener) =
            AdHelperSplash(activity, alias, ratioMap, listener).show(container)
    }
}
