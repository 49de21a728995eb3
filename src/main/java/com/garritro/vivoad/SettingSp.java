/*
 * Wraps one private preferences file, setting_sp, behind a single static instance: init stores the
 * handle, and the getters and setters go through it. Any getter or setter called before init fails
 * with a NullPointerException on the null handle.
 */
package com.garritro.vivoad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean and string settings kept in SharedPreferences; init must run before the first read.
 */
public class SettingSp {
    private static final SettingSp instance = new SettingSp();
    private SharedPreferences sp;

    public static void init(Context context) {
        instance.sp = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
    }

    public static SettingSp getInstance() {
        return instance;
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees it.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
