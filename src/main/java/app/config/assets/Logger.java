package app.config.assets;

import app.log3.LogManager;

import java.util.List;

public final class Logger {

    public static void debug(String tag, String log) {
        LogManager.getInstance().println(3, tag, log, null);
    }

    public static void error(String tag, String log, Throwable t) {
        LogManager.getInstance().println(3, tag, log, t);
    }

    public static void error(String tag, String log) {
        error(tag, log, null);
    }

    public static void verbose(String tag, String log) {
        LogManager.getInstance().println(2, tag, log, null);
    }

    public static void info(String tag, String log) {
        LogManager.getInstance().println(3, tag, log, null);
    }

    public static void warn(String tag, String log) {
        LogManager.getInstance().println(3, tag, log, null);
    }

    /** The same as {@link #debug}, under the name that some callers use. */
    public static void d(String tag, String log) {
        debug(tag, log);
    }

    /** The same as {@link #warn}, under the name that some callers use. */
    public static void w(String tag, String log) {
        warn(tag, log);
    }

    /** The same as {@link #debug}, under the name that some callers use. */
    public static void logDebug(String tag, String log) {
        debug(tag, log);
    }

    /** The same as {@link #verbose}, under the name that some callers use. */
    public static void logVerbose(String tag, String log) {
        verbose(tag, log);
    }

    /** A failure with no tag, under the name that some callers use. */
    public static void logFailure(String log) {
        error("", log, null);
    }

    public static void flushLogs(List<String> allowedTags) {
        LogManager.getInstance().addAllowedTags(allowedTags);
    }
}
