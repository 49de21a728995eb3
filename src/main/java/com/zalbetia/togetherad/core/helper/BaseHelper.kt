package com.zalbetia.togetherad.core.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zalbetia.togetherad.core.DispatchType
import com.zalbetia.togetherad.core.TogetherAd
import com.zalbetia.togetherad.core.provider.BaseAdProvider
import com.zalbetia.togetherad.core.provider.DataManager
import com.zalbetia.togetherad.core.utils.loge
import kotlin.random.Random

/**
 * One ad request: waits for the ad config (DataManager), picks a provider from the ratio map,
 * switches to the next one when a provider fails (failedSwitchEnable) and ends in onAdFailedAll
 * when none is left or maxFetchDelay passes. Every event also reaches TogetherAd.allAdListener.
 */
abstract class BaseHelper(
    protected val activity: Activity,
    protected val alias: String,
    private val ratioMap: Map<String, Int>?
) {
    /**
     * The timeout runs on the main looper, the same thread as the callbacks that change this
     * state.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val failedProviders = mutableListOf<String>()
    private var timeout: Runnable? = null
    /** True from the start of a request until it has loaded or failed as a whole. */
    private var requesting = false
    /** The newest request until it dispatches, then the provider it asked; results of any other are ignored. */
    private var current: Any? = null
    private var onFailedAll: (String) -> Unit = {}
    private var request: (String, BaseAdProvider) -> Unit = { _, _ -> }
    protected val all get() = TogetherAd.allAdListener

    /**
     * A second call restarts the request: failed providers are forgotten, the old timeout is
     * dropped, and only the newest config answer counts.
     */
    protected fun startRequest(onFailedAll: (String) -> Unit, onStart: (String) -> Unit, request: (String, BaseAdProvider) -> Unit) {
        this.onFailedAll = onFailedAll
        // Every attempt, each switch included, reports onStart and allAdListener's start.
        this.request = { type, provider ->
            onStart(type)
            all?.onAdStartRequest(type, alias)
            request(type, provider)
        }
        failedProviders.clear()
        requesting = true
        // A fresh token per request, so a config answer meant for an earlier request does nothing.
        val newest = Any().also { current = it }
        timeout?.let { handler.removeCallbacks(it) }
        // E.g. maxFetchDelay 3000 ends the request 3 s after it starts, whatever the providers are
        // doing.
        if (TogetherAd.maxFetchDelay > 0) {
            timeout = Runnable { failAll("no ad within ${TogetherAd.maxFetchDelay} ms") }
                .also { handler.postDelayed(it, TogetherAd.maxFetchDelay) }
        }
        DataManager.getInstance().getBaseData(object : DataManager.DataInitback {
            override fun onSuccess() { if (current === newest) dispatch() }
            override fun onError(code: String?, errorMessage: String?) { if (current === newest) failAll("no ad config: $errorMessage") }
        })
    }

    private fun dispatch() {
        if (!requesting) return
        // With no candidate left, the whole request ends.
        val type = pickProvider() ?: return failAll("no provider left for $alias")
        // current becomes the new provider, so late results from the one before fail the identity
        // check in loaded and failed.
        request(type, TogetherAd.mProviders.getValue(type)().also { current = it })
    }

    /** A provider with weight 0, unregistered or already failed in this request is never picked. */
    private fun pickProvider(): String? {
        // A null ratio map counts as empty.
        val candidates = (ratioMap ?: emptyMap()).filter {
            it.value > 0 && it.key in TogetherAd.mProviders && it.key !in failedProviders
        }
        if (candidates.isEmpty()) return null
        // candidates is non-empty here, so the !! holds.
        if (TogetherAd.dispatchType == DispatchType.Priority) return candidates.maxByOrNull { it.value }!!.key
        // E.g. csj 3 and gdt 1: pick is 0..3, where 0 to 2 land on csj and 3 on gdt, a 3:1 chance.
        var pick = Random.nextInt(candidates.values.sum())
        return candidates.entries.first { pick -= it.value; pick < 0 }.key
    }

    private fun failAll(msg: String) {
        // The request ends at most once; a later timeout or failure does nothing.
        if (!requesting) return
        requesting = false
        timeout?.let { handler.removeCallbacks(it) }
        loge("$alias: $msg")
        onFailedAll(msg)
    }

    /** Runs notify when the request of this provider is still going; it ends the request as loaded. */
    protected fun loaded(provider: BaseAdProvider, type: String, notify: () -> Unit) {
        // The check is by identity, not type: a late answer from an earlier provider of the same
        // type is ignored.
        if (!requesting || provider !== current) return
        requesting = false
        timeout?.let { handler.removeCallbacks(it) }
        all?.onAdLoaded(type, alias)
        notify()
    }

    /** Runs notify when the request of this provider is still going, then tries the next provider or ends it. */
    protected fun failed(provider: BaseAdProvider, type: String, msg: String?, notify: () -> Unit) {
        if (!requesting || provider !== current) return
        all?.onAdFailed(type, alias, msg ?: "")
        notify()
        // Marked after notify, so the next pick skips this type.
        failedProviders += type
        if (TogetherAd.failedSwitchEnable) dispatch() else failAll("$type failed: $msg")
    }

    /** Ends the request: a config or result that arrives later is ignored. */
    open fun destroy() {
        // current is kept, but with requesting false, dispatch, loaded and failed all return
        // early.
        requesting = false
        timeout?.let { handler.removeCallbacks(it) }
    }

    /**
     * There is no requesting check, because an ad is shown and clicked after its request has
     * ended.
     */
    protected fun shown(type: String, notify: () -> Unit) {
        all?.onAdShow(type, alias)
        notify()
    }

    protected fun clicked(type: String, notify: () -> Unit) {
        all?.onAdClick(type, alias)
        notify()
    }
}
