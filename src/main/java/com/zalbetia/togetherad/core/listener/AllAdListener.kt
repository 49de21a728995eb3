package com.zalbetia.togetherad.core.listener

/**
 * Hears the events of every ad request of every helper: the provider type and the ad alias.
 */
interface AllAdListener {
    /**
     * Called once per provider attempt, so a request that switches calls it again.
     */
    fun onAdStartRequest(providerType: String, alias: String)
    fun onAdLoaded(providerType: String, alias: String)
    fun onAdShow(providerType: String, alias: String)
    fun onAdClick(providerType: String, alias: String)
    /**
     * failedMsg is never null: a null provider message arrives as "".
     */
    fun onAdFailed(providerType: String, alias: String, failedMsg: String)
}
