/*
 * Reads and writes ints in one private preferences file, sp_util, opening it on every call;
 * saveInt applies in the background.
 */
package com.teltania.util;

import android.content.Context;

/**
 * Int values in SharedPreferences; an unset key reads as 0.
 */
public class SPUtil {
    private static final String NAME = "sp_util";

    public static int getInt(Context context, String key) {
        // A stored 0 and an unset key both read as 0.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
