package com.zalbetia.togetherad.core

/**
 * The app's facts that the ad screens need: the activity after the ads, channel and orientation.
 */
object TogetherAdAlias {
    var mainClass: Class<*>? = null
    /**
     * checkBrand queries the tfad record with this value, so it must be set before that call.
     */
    var channel = ""
    var veterial = false

    fun isVeterial() = veterial
}
