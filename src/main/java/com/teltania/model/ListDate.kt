/*
 * Wraps a nullable, generic results list that defaults to an empty list.
 */
package com.teltania.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListDate<T>(var results: List<T>? = emptyList())
