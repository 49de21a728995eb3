/*
 * Loads a list of native express ads and records which provider loaded each one, so that the
 * static show can render an ad object later without this helper. getExpressList starts a
 * BaseHelper request, and its loaded callback records every non-null ad both in the shared map and
 * in this helper's own list. destroyAllExpressAd hands each ad back to the provider that loaded
 * it, and show finds that provider from the ad object alone.
 */
package com.zalbetia.togetherad.core.helper

import android.app.Activity
import android.view.ViewGroup
import com.zalbetia.togetherad.core.listener.NativeExpressListener
import com.zalbetia.togetherad.core.provider.BaseAdProvider
import com.zalbetia.togetherad.core.template.BaseNativeExpressTemplate
import java.util.WeakHashMap

/**
 * Native express ads: getExpressList loads adCount ads; show puts one of them in a container.
 */
class AdHelperNativeExpress(
    activity: Activity, alias: String, ratioMap: Map<String, Int>?, private val adCount: Int
) : BaseHelper(activity, alias, ratioMap) {
    /**
     * Strong references to this helper's ads, which keep their weak-map entries alive until
     * destroyAllExpressAd.
     */
    private val loadedAds = mutableListOf<Any>()

    fun getExpressList(listener: NativeExpressListener) = startRequest(listener::onAdFailedAll, listener::onAdStartRequest) { type, provider ->
        provider.getNativeExpressAdList(activity, type, alias, adCount, object : NativeExpressListener by listener {
            override fun onAdLoaded(providerType: String, adList: List<*>) = loaded(provider, providerType) {
                // Null entries are skipped here, but the listener still receives the raw list,
                // nulls included.
                adList.filterNotNull().forEach { providers[it] = provider }
                loadedAds.addAll(adList.filterNotNull())
                listener.onAdLoaded(providerType, adList)
            }
            override fun onAdShow(providerType: String, adObject: Any) = shown(providerType) { listener.onAdShow(providerType, adObject) }
            override fun onAdClicked(providerType: String, adObject: Any) =
                clicked(providerType) { listener.onAdClicked(providerType, adObject) }
            override fun onAdFailed(providerType: String, failedMsg: String?) =
                failed(provider, providerType, failedMsg) { listener.onAdFailed(providerType, failedMsg) }
        })
    }

    fun destroyAllExpressAd() {
        // remove returns null for an ad that is no longer in the map, so each ad is destroyed at
        // most once.
        loadedAds.forEach { providers.remove(it)?.destroyNativeExpressAd(it) }
        loadedAds.clear()
    }

    /**
     * Shared by all instances; the WeakHashMap drops an entry once its ad object is no longer
     * referenced anywhere else.
     */
    companion object {
        /** The provider that loaded each ad handed out. */
        private val providers = WeakHashMap<Any, BaseAdProvider>()

        fun show(adObject: Any, container: ViewGroup, template: BaseNativeExpressTemplate) {
            // For an ad the map does not know, one already destroyed for example, nothing is shown
            // and the template is not called.
            val view = providers[adObject]?.nativeExpressAdView(adObject) ?: return
            template.show(view, container)
        }
    }
}
