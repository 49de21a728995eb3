/*
 * Callbacks of one interstitial request; onAdFailed is per provider, and onAdFailedAll ends the
 * request.
 */
package com.zalbetia.togetherad.core.listener

interface InterListener {
    fun onAdStartRequest(providerType: String)
    fun onAdLoaded(providerType: String)
    fun onAdExpose(providerType: String)
    fun onAdClicked(providerType: String)
    fun onAdClose(providerType: String)
    fun onAdFailed(providerType: String, failedMsg: String?)
    fun onAdFailedAll(failedMsg: String?)
}
