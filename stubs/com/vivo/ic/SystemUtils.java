// Stand-in for vivo's "ic" base library (not in the first commit): the device facts its callers ask.
package com.vivo.ic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
