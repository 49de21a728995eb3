package com.teltania.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identifiers.
 */
public class SystemUtil {

    /**
     * The IMEI, or "" when the phone-state permission is missing or the system refuses it.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null id, e.g. on a device without telephony, also returns an empty string.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
