/*
 * Callbacks of one full-screen video request. onAdFailed reports each provider that fails, and
 * onAdFailedAll ends the whole request.
 */
package com.zalbetia.togetherad.core.listener

interface FullVideoListener {
    fun onAdStartRequest(providerType: String)
    fun onAdLoaded(providerType: String)
    fun onAdVideoCached(providerType: String)
    fun onAdShow(providerType: String)
    fun onAdVideoComplete(providerType: String)
    fun onAdClicked(providerType: String)
    fun onAdClose(providerType: String)
    fun onAdFailed(providerType: String, failedMsg: String?)
    /**
     * Comes when no provider is left, the wait runs out, failover is off or the config is missing.
     */
    fun onAdFailedAll(failedMsg: String?)
}
