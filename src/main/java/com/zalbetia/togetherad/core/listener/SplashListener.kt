/*
 * Callbacks of one splash request; onAdFailed is per provider, and onAdFailedAll ends the request.
 */
package com.zalbetia.togetherad.core.listener

interface SplashListener {
    fun onAdStartRequest(providerType: String)
    fun onAdLoaded(providerType: String)
    fun onAdClicked(providerType: String)
    fun onAdExposure(providerType: String)
    fun onAdFailed(providerType: String, failedMsg: String?)
    fun onAdFailedAll(failedMsg: String?)
    fun onAdDismissed(providerType: String)
}
