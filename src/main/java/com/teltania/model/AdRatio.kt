/*
 * Holds an integer weight type, default 1, and six string-to-int weight maps, each defaulting to
 * an empty mutable map when JSON omits it.
 */
package com.teltania.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRatio(
    val type: Int = 1,//权重类型
    val all: MutableMap<String, Int> = mutableMapOf(),//总权重
    val sp: MutableMap<String, Int> = mutableMapOf(),//开屏权重
    val inter: MutableMap<String, Int> = mutableMapOf(),//插屏权重
    val video: MutableMap<String, Int> = mutableMapOf(),//激励视频
    val fullVideo: MutableMap<String, Int> = mutableMapOf(),//全屏
    val native: MutableMap<String, Int> = mutableMapOf(),//信息流
)
