package com.zalbetia.togetherad.core.listener

/**
 * Events of native express ads; adObject is the provider's ad, as handed out by onAdLoaded.
 */
interface NativeExpressListener {
    fun onAdStartRequest(providerType: String)
    /**
     * adList may hold nulls; only its non-null ads are mapped, and only those can be shown.
     */
    fun onAdLoaded(providerType: String, adList: List<*>)
    fun onAdShow(providerType: String, adObject: Any)
    fun onAdRenderSuccess(providerType: String, adObject: Any)
    fun onAdRenderFail(providerType: String, adObject: Any)
    fun onAdClicked(providerType: String, adObject: Any)
    fun onAdClosed(providerType: String, adObject: Any)
    fun onAdFailed(providerType: String, failedMsg: String?)
    fun onAdFailedAll(failedMsg: String?)
}
