package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * The anti-fraud module's context and the device id it got, set by VivoAntiFraud.create and read by the
 * collectors (under the names AppContext and ContextHolder too).
 */
public class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static String deviceId;
}
