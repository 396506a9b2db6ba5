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

    public static void logErrorDetailed(String logParam, String logParam2, Throwable logParam3) {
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
}
