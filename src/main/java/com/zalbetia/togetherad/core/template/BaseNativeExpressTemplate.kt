package com.zalbetia.togetherad.core.template

import android.view.View
import android.view.ViewGroup

/**
 * Lays a rendered native express ad view out in its container.
 */
abstract class BaseNativeExpressTemplate {
    /**
     * adView is non-null, so a null from nativeExpressAdView must be dropped before this call.
     */
    abstract fun show(adView: View, container: ViewGroup)
}
