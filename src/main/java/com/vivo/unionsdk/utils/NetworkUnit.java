/*
 * Reports the current connection as one of three report strings, "none", "wifi" or "mobile".
 * getConnectionType reads the active network from the system ConnectivityManager, and the two
 * checks compare its answer against those strings.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection, as the SDK's reports name it.
 */
public class NetworkUnit {

    public static final String NONE = "none";
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";

    /**
     * Yields null when the system gives no ConnectivityManager, so callers treat that the same as
     * having no active network.
     */
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Any connected type other than Wi-Fi counts as "mobile", so an Ethernet link is also
        // reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public static boolean isNetConnected(Context context) {
        return !NONE.equals(getConnectionType(context));
    }

    public static boolean isWifiConnected(Context context) {
        return WIFI.equals(getConnectionType(context));
    }
}
