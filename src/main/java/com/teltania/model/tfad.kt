/*
 * Seven settings, all defaulted, so tfad() needs no arguments; its JSON adapter builds on that.
 */
package com.teltania.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class tfad(
    val channel: String = "",
    val isCustom: Boolean = false,
    val open: Int = 0,
    val limitShow: Int = 0,
    val disBrand: Boolean = false,
    var innerPrice: Int = -1,
    var videoPrice: Int = -1
)
