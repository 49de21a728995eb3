/*
 * Reports the kind of connection from the active network that ConnectivityManager returns.
 */
package com.teltania.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 0 for wifi, 1 for a data network, -1 when no network is connected.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than wifi, ethernet included, counts as 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }
}
