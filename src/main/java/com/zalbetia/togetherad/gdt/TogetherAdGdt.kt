package com.zalbetia.togetherad.gdt

import com.zalbetia.togetherad.core.TogetherAd

/**
 * The GDT network: its app id and the ad ids by alias.
 */
object TogetherAdGdt {
    var appId = ""
    /**
     * Alias to GDT position id; a missing alias requests with an empty id.
     */
    val idMapGDT = mutableMapOf<String, String>()

    fun init(adProviderType: String) = TogetherAd.addProvider(adProviderType) { GdtProvider() }
}
