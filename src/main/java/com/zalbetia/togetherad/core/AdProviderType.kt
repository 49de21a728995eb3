package com.zalbetia.togetherad.core

/**
 * The ad networks; type is the key of the provider in the ratio maps.
 */
enum class AdProviderType(val type: String) {
    /**
     * A ratio key is picked only when a provider is registered under the same string.
     */
    CSJ("csj"),
    GDT("gdt")
}
