/*
 * Provides static logging entry points under many names. The methods after the class comment
 * forward to app.config.assets.Logger and use the tag GDT when the caller gives none. Several
 * names lead to the same call, and the error variants pass a null throwable when the caller
 * supplies none.
 */
package app.util;

import app.net.HttpRequest;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {

    static {
        new ReentrantReadWriteLock();
    }

    public static void logError(String title, String loginfo) {
        logErrorDetailed(title, loginfo, null);
    }

    public static void logErrorDetailed(String title, String message, Throwable error) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String loginfo, Object... param) {
    }

    public static void logThrowable(String title, Throwable e) {
    }

    public static String describeRequest(HttpRequest httpRequest) {
        return "";
    }

    public static void logFormatted(String tag, String format, Object... args) {
    }

    public static void logMessage(String logInfo) {
    }

    /** The forms the GDT-derived code calls; they write through the app's log (app.config.assets.Logger). */
    public static void debug(String msg) {
        app.config.assets.Logger.debug("GDT", msg);
    }

    public static void debug(String tag, String msg) {
        app.config.assets.Logger.debug(tag, msg);
    }

    public static void log(String tag, String format, Object... args) {
        // Arguments are appended as a list rather than formatted into the text. For example,
        // log(t, "x=%d", 5) writes "x=%d [5]", and with no arguments the format string is written
        // unchanged.
        app.config.assets.Logger.debug(tag, args.length == 0 ? format : format + " " + java.util.Arrays.toString(args));
    }

    public static void logValue(String tag, String format, Object... args) {
        // Behaves exactly like log, including the list-style handling of arguments.
        log(tag, format, args);
    }

    public static void info(String msg) {
        app.config.assets.Logger.info("GDT", msg);
    }

    public static void info(String tag, String msg) {
        app.config.assets.Logger.info(tag, msg);
    }

    public static void logVerbose(String msg) {
        app.config.assets.Logger.verbose("GDT", msg);
    }

    public static void logFailure(String msg) {
        // logFailure, logErrorMessage and logError(String) all end in error with the GDT tag and
        // no throwable.
        error(msg, null);
    }

    public static void logErrorMessage(String msg) {
        error(msg, null);
    }

    public static void logUrl(String url) {
        app.config.assets.Logger.debug("GDT", url);
    }

    public static void warn(String msg) {
        app.config.assets.Logger.warn("GDT", msg);
    }

    public static void warn(String tag, String msg) {
        app.config.assets.Logger.warn(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String msg, Throwable e) {
        app.config.assets.Logger.error("GDT", msg, e);
    }

    public static void logError(String msg) {
        error(msg, null);
    }

    public static void logError(String tag, String msg, Throwable e) {
        app.config.assets.Logger.error(tag, msg, e);
    }
}
