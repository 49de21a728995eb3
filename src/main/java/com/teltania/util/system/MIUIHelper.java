/*
 * Toggles dark status bar text on MIUI by reflection. It reads EXTRA_FLAG_STATUS_BAR_DARK_MODE
 * from MIUI's hidden LayoutParams class and calls the window's setExtraFlags with it. The method
 * returns true only if every reflective step succeeds; on other systems the missing class throws
 * and false is returned.
 */
package com.teltania.util.system;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Method;

class MIUIHelper implements SystemHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean darkText) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // For a static field the object argument of getInt is ignored, so passing the
                // class itself works.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkText) {
                    // Passing the flag as both arguments turns dark text on. Passing 0 with the
                    // flag, below, turns it off.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
