/*
 * Moshi generates this adapter; cls and func lack defaults, so JSON must supply both.
 */
package com.teltania.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class jarHot(
    val jar: String? = null,
    val open: Boolean = false,
    val pkg: String? = null,
 val size: Int = 0,
    val adSwitch: Int = 5,
   val cls: String,
   val func: String
)
