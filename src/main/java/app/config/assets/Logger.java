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

    public static void verbose(String tag, String log) {
        LogManager.getInstance().println(2, tag, log, null);
    }

    public static void info(String tag, String log) {
        LogManager.getInstance().println(3, tag, log, null);
    }

    public static void warn(String tag, String log) {
        LogManager.getInstance().println(3, tag, log, null);
    }

    public static void flushLogs(List<String> allowedTags) {
        LogManager.getInstance().addAllowedTags(allowedTags);
    }
}
