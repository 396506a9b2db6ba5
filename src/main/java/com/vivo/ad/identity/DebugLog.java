/*
 * Writes info and error lines to the Android log only while the static debug flag is on, and
 * prefixes each caller's tag with a fixed decoded string.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;

import android.util.Log;

class DebugLog {
    static boolean debug = false;

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(StringDecryptor.decode(new byte[]{}, 127) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (debug) {
            Log.e(StringDecryptor.decode(new byte[]{}, 184) + tag, msg, e);
        }
    }
}
