package com.zalbetia.togetherad.core

import com.zalbetia.togetherad.core.listener.AllAdListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider

/**
 * Global settings of the mediation and its registered ad providers.
 */
object TogetherAd {
    var allAdListener: AllAdListener? = null
    var printLogEnable = true
    /** When a provider fails, the request goes on with the next one. */
    var failedSwitchEnable = true
    /** A request that has not loaded after this many ms ends in onAdFailedAll; 0 waits forever. */
    var maxFetchDelay = 0L
    /**
     * Read at each pick, so a change applies to the next choice, even within a running request.
     */
    var dispatchType = DispatchType.Priority

    /** Each registered provider type makes a fresh provider for every request. */
    val mProviders = linkedMapOf<String, () -> BaseAdProvider>()

    fun addProvider(providerType: String, factory: () -> BaseAdProvider) {
        // Registering a type again replaces its factory but keeps its place in the order.
        mProviders[providerType] = factory
    }
}
