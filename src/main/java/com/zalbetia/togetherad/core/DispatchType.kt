package com.zalbetia.togetherad.core

/**
 * How a provider is picked from a ratio map: Priority takes the highest weight, Random picks by
 * weight.
 */
enum class DispatchType {
    /**
     * With equal top weights, Priority takes the first entry in map order.
     */
    Priority,
    Random
}
