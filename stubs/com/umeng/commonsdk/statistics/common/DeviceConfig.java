/*
 * Stand-in for Umeng's device facts (com.umeng.commonsdk, not served), read from the framework.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Android gives apps no MAC address since 6.0. */
    public static String getMac(Context context) {
        return "";
    }
}
