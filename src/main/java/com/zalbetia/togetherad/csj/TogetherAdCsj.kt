package com.zalbetia.togetherad.csj

import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTCustomController
import com.zalbetia.togetherad.core.TogetherAd

/**
 * The CSJ network: its app id, the ad ids by alias and the SDK settings that CsjInit reads.
 */
object TogetherAdCsj {
    var appId = ""
    /**
     * Alias to CSJ code id; an alias missing here requests with an empty id.
     */
    val idMapCsj = mutableMapOf<String, String>()

    var useTextureView = false
    var titleBarTheme = TTAdConstant.TITLE_BAR_THEME_DARK
    var allowShowNotify = true
    var debug = false
    var isPaid = false
    var customController: TTCustomController? = null
    var isAsyncInit = false
    var supportMultiProcess = false

    /**
     * Registers a factory that builds a new CsjProvider each time it runs.
     */
    fun init(adProviderType: String) = TogetherAd.addProvider(adProviderType) { CsjProvider() }
}
