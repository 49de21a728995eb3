/*
 * Converts dp to pixels, rounding to the nearest pixel.
 */
package com.zalbetia.togetherad.core.utils

import android.content.Context

/**
 * Adding 0.5 before truncating rounds to nearest: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, so
 * 8 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
