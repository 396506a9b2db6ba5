/*
 * Thin wrappers over android.util.Log that add a fixed decoded prefix to each tag and return Log's
 * own result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.security.decode.StringDecoder2;

public final class LogHelper {
    private static String prefixTag(String tag) {
        // String.valueOf turns a null tag into "null" instead of throwing.
        return StringDecoder2.decode(new byte[]{}, 41).concat(String.valueOf(tag));
    }

    public static int logError(String tag, String message) {
        return Log.e(prefixTag(tag), message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(prefixTag(tag), message);
    }

    public static int logErrorWithThrowable(String tag, String message, Throwable tr) {
        return Log.e(prefixTag(tag), message, tr);
    }
}
