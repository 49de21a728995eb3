/*
 * Loads an interstitial through BaseHelper's provider selection and keeps the provider asked last,
 * so that show can display it. Loaded, expose and failed events go through BaseHelper, which
 * ignores results from older providers and moves on to the next one after a failure. The other
 * events reach the caller's listener directly.
 */
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.InterListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider

/**
 * An interstitial: load, then show once it has loaded.
 */
class AdHelperInter(
    activity: Activity, alias: String, ratioMap: Map<String, Int>?, private val listener: InterListener
) : BaseHelper(activity, alias, ratioMap) {
    private var provider: BaseAdProvider? = null

    fun load() = startRequest(listener::onAdFailedAll, listener::onAdStartRequest) { type, provider ->
        this.provider = provider
        provider.requestInterAd(activity, type, alias, object : InterListener by listener {
            // Only the newest provider's load counts: BaseHelper drops a late load from a provider
            // that was already replaced.
            override fun onAdLoaded(providerType: String) = loaded(provider, providerType) { listener.onAdLoaded(providerType) }
            override fun onAdExpose(providerType: String) = shown(providerType) { listener.onAdExpose(providerType) }
            override fun onAdFailed(providerType: String, failedMsg: String?) =
                failed(provider, providerType, failedMsg) { listener.onAdFailed(providerType, failedMsg) }
        })
    }

    fun show() = provider?.showInterAd(activity) ?: false

    /**
     * Stops the request first, so that late results are ignored, then releases the provider's
     * interstitial and forgets it, after which show returns false.
     */
    override fun destroy() {
        super.destroy()
        provider?.destroyInterAd()
        provider = null
    }
}
