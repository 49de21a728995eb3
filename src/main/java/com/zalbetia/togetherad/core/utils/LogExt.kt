/*
 * Two logging helpers that write to logcat at error or info level, and only while
 * TogetherAd.printLogEnable is set.
 */
package com.zalbetia.togetherad.core.utils

import android.util.Log
import com.zalbetia.togetherad.core.TogetherAd

fun loge(msg: String, tag: String = "TogetherAd") {
    if (TogetherAd.printLogEnable) Log.e(tag, msg)
}

fun logi(msg: String, tag: String = "TogetherAd") {
    if (TogetherAd.printLogEnable) Log.i(tag, msg)
}
