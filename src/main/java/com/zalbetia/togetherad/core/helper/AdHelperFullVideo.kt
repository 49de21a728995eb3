/*
 * Loads a full-screen video through BaseHelper's provider selection and keeps the provider asked
 * last, so that show can play what it loaded. load wraps the caller's listener: loaded, shown and
 * failed events pass through BaseHelper first, which drops stale ones and moves on to the next
 * provider on failure. Every other event goes straight to the listener through delegation.
 */
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.FullVideoListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider

/**
 * A full screen video: load, then show once it has loaded.
 */
class AdHelperFullVideo(
    activity: Activity, alias: String, ratioMap: Map<String, Int>?, private val listener: FullVideoListener
) : BaseHelper(activity, alias, ratioMap) {
    /**
     * Replaced each time a provider is asked, so after a failover it holds the newest one; show
     * returns false while it is null.
     */
    private var provider: BaseAdProvider? = null

    fun load() = startRequest(listener::onAdFailedAll, listener::onAdStartRequest) { type, provider ->
        this.provider = provider
        provider.requestFullVideoAd(activity, type, alias, object : FullVideoListener by listener {
            override fun onAdLoaded(providerType: String) = loaded(provider, providerType) { listener.onAdLoaded(providerType) }
            override fun onAdShow(providerType: String) = shown(providerType) { listener.onAdShow(providerType) }
            override fun onAdFailed(providerType: String, failedMsg: String?) =
                failed(provider, providerType, failedMsg) { listener.onAdFailed(providerType, failedMsg) }
        })
    }

    /**
     * Called before onAdLoaded, show asks a provider that may have nothing ready, and the result
     * depends on that provider.
     */
    fun show() = provider?.showFullVideoAd(activity) ?: false
}
