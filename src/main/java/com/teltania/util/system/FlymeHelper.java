/*
 * Switches status bar icons between dark and light on Meizu Flyme systems by reflection. It reads
 * the bit held in the hidden static field MEIZU_FLAG_DARK_STATUS_BAR_ICON and sets or clears it in
 * the window's meizuFlags. It then writes the attributes back. Any reflection failure, such as the
 * fields being absent on another system, is caught and reported as false.
 */
package com.teltania.util.system;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

class FlymeHelper implements SystemHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean darkText) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkText) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Edits to the LayoutParams object take effect only once they are passed back to
                // the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
