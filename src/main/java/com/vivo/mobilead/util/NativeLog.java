/*
 * Logging entry points: a static block runs an initializer call, sets logTag from a decoded value
 * and sets logEnabled to true. The class declares native methods alongside Java methods that pass
 * each call straight to LogUtil.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;

import android.support.util.egRvJ;

public class NativeLog {
    private static String logTag;
    private static boolean logEnabled;

    static {
        // Runs first during class initialization, before the two fields below are assigned.
        egRvJ.classes3Init0(1);
        logTag = StringDecoderB.decode(new byte[]{}, 90);
        logEnabled = true;
    }

    public static native void a(String tag, String msg);

    public static native void a(String tag, String msg, Throwable throwable);

    public static native void a(String tag, Throwable throwable);

    public static native void a(Throwable t);

    public static native void b(String tag, String msg);

    public static native void b(String tag, String msg, Throwable throwable);

    public static native void c(String tag, String msg);

    public static native void c(String tag, String msg, Throwable throwable);

    public static native void d(String tag, String msg);

    public static native void e(String tag, String msg);

    // The names the Java callers use, written in Java over LogUtil (the native bodies are not here).
    public static void logDebug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    /**
     * Despite its error name, this overload and the warning and error variants below that take a
     * throwable all go to LogUtil.debugWithThrowable.
     */
    public static void error(String tag, String msg, Throwable t) {
        LogUtil.debugWithThrowable(tag, msg, t);
    }

    public static void logDebugWithThrowable(String tag, String msg, Throwable t) {
        LogUtil.debugWithThrowable(tag, msg, t);
    }

    public static void logWarningWithThrowable(String tag, String msg, Throwable t) {
        LogUtil.debugWithThrowable(tag, msg, t);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        LogUtil.debugWithThrowable(tag, msg, t);
    }

    /**
     * The message is the throwable's string form, which is "null" when t is null.
     */
    public static void logErrorWithThrowable(String tag, Throwable t) {
        LogUtil.debugWithThrowable(tag, String.valueOf(t), t);
    }

    /**
     * Passes only the throwable, with no tag or message.
     */
    public static void logThrowable(Throwable t) {
        LogUtil.logStackTrace(t);
    }
}
