/*
 * Reads the screen width and height in pixels from the context's display metrics.
 */
package com.zalbetia.togetherad.core.utils

import android.content.Context

object ScreenUtil {
    fun getDisplayMetricsWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getDisplayMetricsHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
