/*
 * Holds a channel string, four string-keyed maps (one with Long values), two flags defaulting to
 * false, and a nested default AdRatio.
 */
package com.teltania.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParamResult(
    val channel: String = "",
    val gdt: MutableMap<String, String> = mutableMapOf(),
    val tt: MutableMap<String, String> = mutableMapOf(),
    val ks: MutableMap<String, Long> = mutableMapOf(),
    val baidu: MutableMap<String, String> = mutableMapOf(),
    val isCustom: Boolean = false,
    val ratio: AdRatio = AdRatio(),
    val open: Boolean = false,
)
