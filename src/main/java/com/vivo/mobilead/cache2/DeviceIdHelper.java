package com.vivo.mobilead.cache2;

import android.content.Context;

/**
 * The phone vendor's own OAID and whether the vendor's ID service is supported. The vendor's
 * service and its names are not in this project: no state, no OAID.
 */
public class DeviceIdHelper {

    public static String getSupportState(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return null;
    }

    public static String getVaid(Context context) {
        return null;
    }
}
