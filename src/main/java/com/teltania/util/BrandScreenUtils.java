package com.teltania.util;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

/**
 * Navigation bar facts used to place the bottom banner.
 */
public class BrandScreenUtils {

    /**
     * True when the system hides the navigation bar for gesture navigation.
     */
    public static boolean isNavBarHide(Context context) {
        // Neither key is a standard platform setting; where a key is absent its default 0 counts
        // as not hidden.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) != 0
                || Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // The system dimen is looked up by name; id 0 means not found, and the height is then 0
        // px.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
