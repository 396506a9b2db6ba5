/*
 * Wraps android.util.Log, adding a prefix set by init to every tag and writing a null message as
 * the text null.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/**
 * The game SDK's log: android.util.Log under the SDK's prefix.
 */
public class LOG {

    /**
     * Set by VivoUnionSDK.initSdk from its isDebug argument.
     */
    public static boolean DEBUG = false;

    /**
     * Empty until init runs, so tags written before then carry no prefix.
     */
    private static String prefix = "";

    /** Who writes: the SDK itself, or the SDK talking to the platform app. */
    public enum LopPrefix {
        SDK, SDKTOAPK
    }

    public static void init(LopPrefix lopPrefix) {
        // With SDKTOAPK, a tag Pay is written as SDKTOAPK-Pay. Each init call replaces the prefix.
        prefix = lopPrefix.name() + "-";
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into null text, so Log is never handed a null
        // message.
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, String.valueOf(msg), tr);
    }
}
