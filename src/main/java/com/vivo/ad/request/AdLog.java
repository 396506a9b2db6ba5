/*
 * Writes Android info and error log entries only while the shared enabled flag is set, prefixing
 * each caller's sub-tag with a common decoded tag.
 */
package com.vivo.ad.request;

import android.util.Log;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdLog {
    /**
     * Starts false, so every call returns at once until a caller sets it.
     */
    public static boolean enabled = false;

    public static void info(String subTag, String msg) {
        if (!enabled) {
            return;
        }
        Log.i(StringDecoder.decodeString(new byte[]{}, 0x59) + subTag, msg);
    }

    public static void error(String subTag, String msg, Throwable th) {
        if (!enabled) {
            return;
        }
        Log.e(StringDecoder2.decode(new byte[]{}, 0xf7) + subTag, msg, th);
    }
}
