package com.vivo.mobilead.util;

import app.log.LogHelper;

import android.util.Log;

import app.security.decode.StringDecoder0;

public class LogUtil {
    private static boolean enabled;
    private static String prefix = "";

    public static void verbose(String tag, String message) {
        if (!enabled) {
            return;
        }
        LogHelper.logDebug(prefix + tag, message);
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        LogHelper.logError(prefix + tag, message);
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        LogHelper.logInfo(prefix + tag, message);
    }

    public static void warn(String tag, String message) {
        if (!enabled) {
            return;
        }
        LogHelper.logVerbose(prefix + tag, message);
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        LogHelper.logWarn(prefix + tag, message);
    }

    public static void verboseWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogHelper.logDebug(prefix + tag, message, throwable);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogHelper.logError(prefix + tag, message, throwable);
    }

    public static void logStackTrace(Throwable throwable) {
        if (!enabled) {
            return;
        }
        LogHelper.logError(prefix + StringDecoder0.decodeString(new byte[]{}, 59), Log.getStackTraceString(throwable));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void logThrowable(Throwable throwable) {
        logStackTrace(throwable);
    }

}
