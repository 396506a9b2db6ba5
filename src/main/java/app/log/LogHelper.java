/*
 * Thin static wrappers over android.util.Log, each level in a two-argument and a three-argument
 * form. Every message passes through String.valueOf, so a null msg is logged as the text "null"
 * and never reaches Log as null.
 */
package app.log;

import android.util.Log;

/**
 * The app's logger: each level writes to android.util.Log.
 */
public class LogHelper {

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg, Throwable t) {
        Log.v(tag, String.valueOf(msg), t);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * The four short names take no Throwable and each maps to one level: log to debug, write to
     * warn, info to info and error to error.
     */
    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    /**
     * Unlike log, write goes to warn, so it shows under a stricter log filter than log does.
     */
    public static void write(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
