/*
 * Loads a reward video through BaseHelper's provider selection and keeps the provider asked last,
 * so that show can play it. Loaded, expose and failed events pass through BaseHelper for stale
 * checks and failover. The other events go straight to the caller's listener.
 */
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import com.zalbetia.togetherad.core.listener.RewardListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider

/**
 * A reward video: load, then show once it has loaded.
 */
class AdHelperReward(
    activity: Activity, alias: String, ratioMap: Map<String, Int>?, private val listener: RewardListener
) : BaseHelper(activity, alias, ratioMap) {
    private var provider: BaseAdProvider? = null

    fun load() = startRequest(listener::onAdFailedAll, listener::onAdStartRequest) { type, provider ->
        this.provider = provider
        provider.requestRewardAd(activity, type, alias, object : RewardListener by listener {
            override fun onAdLoaded(providerType: String) = loaded(provider, providerType) { listener.onAdLoaded(providerType) }
            // onAdExpose, not onAdShow, is what the global listener hears as a show; onAdShow
            // reaches only the caller's listener.
            override fun onAdExpose(providerType: String) = shown(providerType) { listener.onAdExpose(providerType) }
            override fun onAdFailed(providerType: String, failedMsg: String?) =
                failed(provider, providerType, failedMsg) { listener.onAdFailed(providerType, failedMsg) }
        })
    }

    /**
     * Returns false before any provider has been asked.
     */
    fun show() = provider?.showRewardAd(activity) ?: false
}
