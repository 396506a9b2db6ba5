/*
 * Routes tagged log messages from the level methods through logChunked, which adds optional
 * caller, process-suffix and thread prefixes, splits the result into 4000-character slices and
 * hands each slice to dispatch. dispatch writes to the system log through LogHelper and, once init
 * has created it, to a file-backed LogCache. Which sinks and prefixes are active is read once from
 * system properties in the static initializer and stays fixed for the life of the loaded class.
 * Until init runs with a Context, the process suffix is empty and no file output exists.
 */
package com.vivo.httpdns.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import app.log.LogHelper;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import com.vivo.httpdns.device.ReflectUtils;

import java.io.File;

public final class Logger {
    public static final boolean sDebugMode;
    /**
     * Gates only verbose and debug output to the system log; info, warn and error always reach
     * LogHelper.
     */
    private static final boolean sSystemLogEnabled;
    /**
     * Taken from the app's FLAG_DEBUGGABLE in init; stays false until init gets a non-null
     * context.
     */
    private static boolean sDebuggable = false;
    private static final boolean sFileLogEnabled;
    /**
     * Requested file size in MB, or -1 when the property is unset; init clamps it into the 5 to
     * 100 range.
     */
    private static final int sFileLogSizeMb;
    // 分别控制是否在日志信息中添加调用者、进程、线程等额外信息
    private static final boolean sShowCaller;
    private static final boolean sShowProcessName;
    private static final boolean sShowThreadInfo;
    public static final boolean sVerbose;
    public static final boolean sSwitchEnabled;
    /**
     * Last segment of the package name, so "com.example.app" gives "app"; empty until init runs.
     */
    private static String sPackageSuffix = "";
    /**
     * Created at most once, under the class lock in init; null means nothing is written to a file.
     */
    private static LogCache sFileWriter = null;
    static {
        String system = ReflectUtils.getProperty(StringDecoder2.decode(new byte[0], 244), StringDecoder.decodeString(new byte[0], 194));
        sSystemLogEnabled = StringDecoder2.decode(new byte[0], 179).equals(system);
        sFileLogEnabled = ReflectUtils.getBooleanProperty(StringDecoder.decodeString(new byte[0], 130), false);
        sFileLogSizeMb = ReflectUtils.getIntProperty(StringDecoder.decodeString(new byte[0], 29), -1);
        sShowCaller = ReflectUtils.getBooleanProperty(StringDecoder.decodeString(new byte[0], 27), true);
        sShowThreadInfo = ReflectUtils.getBooleanProperty(StringDecoder.decodeString(new byte[0], 3), true);
        sShowProcessName = ReflectUtils.getBooleanProperty(StringDecoder.decodeString(new byte[0], 113), true);

        String value = ReflectUtils.getProperty(StringDecoder2.decode(new byte[0], 216), StringDecoder2.decode(new byte[0], 163));
        sDebugMode = value.equals(StringDecoder.decodeString(new byte[0], 68));
        // Verbose needs debug mode plus at least one sink, so a device with debug mode on but both
        // sinks off stays non-verbose.
        sVerbose = sDebugMode && (sSystemLogEnabled || sFileLogEnabled);

        sSwitchEnabled = ReflectUtils.getProperty(StringDecoder.decodeString(new byte[0], 239), StringDecoder2.decode(new byte[0], 82))
                .equals(StringDecoder.decodeString(new byte[0], 46));
    }

    /**
     * Builds the full message once, then slices it in steps of 4000 characters, so 9000 characters
     * go out as 0-4000, 4000-8000 and 8000-9000. Each slice carries the same throwable, so a stack
     * trace is repeated per slice. When the caller prefix is on, the tag is already inside the
     * message, and a fixed decoded tag is used as the output tag instead. An empty message with
     * all prefixes off logs nothing, because the loop never runs.
     */
    private static void logChunked(final int priority, final String tag, final String text, final Throwable tr) {
        String log = buildMessage(tag, text);
        String realTag = sShowCaller ? StringDecoder2.decode(new byte[0], 19) : tag;

        // 按每段4000字符分段输出
        for (int start = 0; start < log.length(); start += 4000) {
            int end = start + 4000;
            // The last slice is taken to the end of the string, so substring never reads past the
            // length.
            dispatch(priority, realTag, log.length() < end ? log.substring(start) : log.substring(start, end), tr);
        }
    }

    public static void verbose(String tag, String text, Throwable tr) {
        // Levels 2 to 6 match the android.util.Log priorities VERBOSE through ERROR, and dispatch
        // switches on them.
        logChunked(2, tag, text, tr);
    }

    public static void verbose(String tag, String text) {
        logChunked(2,tag, text, (Throwable)null);
    }

    public static void debug(String tag, String text) {
        logChunked(3,tag, text, (Throwable)null);
    }

    public static void debug(String tag, String text, Throwable tr) {
        logChunked(3,tag, text, tr);
    }

    public static void info(String tag, String text, Throwable tr) {
        logChunked(4,tag, text, tr);
    }

    public static void info(String tag, String text) {
        logChunked(4,tag, text, (Throwable)null);
    }

    public static void warn(String tag, String text) {
        logChunked(5,tag, text, (Throwable)null);
    }

    public static void warn(String tag, String text, Throwable tr) {
        logChunked(5,tag, text, tr);
    }

    public static void error(String tag, String text) {
        logChunked(6,tag, text, (Throwable)null);
    }

    public static void error(String tag, String text, Throwable tr) {
        logChunked(6,tag, text, tr);
    }

    /**
     * Prefixes go in a fixed order (caller, process, thread) before the text, and each is left out
     * when its flag is false. Thread id and name come from the calling thread.
     */
    private static String buildMessage(String tag, String text) {
        StringBuilder builder = new StringBuilder();
        String caller = sShowCaller ? StringDecoder.decodeString(new byte[0], 33) + tag + StringDecoder2.decode(new byte[0], 58) : "";
        builder.append(caller);
        String process = sShowProcessName ? StringDecoder2.decode(new byte[0], 4) + sPackageSuffix + StringDecoder2.decode(new byte[0], 230) : "";
        builder.append(process);
        String threads = sShowThreadInfo ? StringDecoder.decodeString(new byte[0], 228) + Thread.currentThread().getId() + StringDecoder.decodeString(new byte[0], 249)
                + Thread.currentThread().getName() + StringDecoder2.decode(new byte[0], 64) : "";
        builder.append(threads);
        builder.append(text);
        return builder.toString();
    }

    public static void init(@NonNull Context context, boolean isCommonLog) {
        if(context != null) {
            // Runs before the suffix is set, so any logging done inside checkDebuggable still has
            // the old suffix.
            sDebuggable = checkDebuggable(context);

            context = context.getApplicationContext();
            String packageName = context.getPackageName();
            int lastDot = packageName.lastIndexOf(StringDecoder2.decode(new byte[0], 41));
            // A name with no separator, or one only at index 0, keeps the whole package name as
            // the suffix.
            if (lastDot > 0) {
                sPackageSuffix = packageName.substring(lastDot + 1);
            } else {
                sPackageSuffix = packageName;
            }
        }

        // File output turns on when either the property or the caller asks for it.
        if(sFileLogEnabled || isCommonLog) {
            if(context != null) {
                synchronized (Logger.class) {
                    // A second init keeps the first writer. The suffix must already be set here
                    // because LogCache receives it at construction.
                    if(sFileWriter == null) {
                        File dataDir = context.getExternalFilesDir(StringDecoder2.decode(new byte[]{65, 53, 65, 49, 0x1C, 120, 0x16, 101, 72, 36, 75, 44}, 41));
                        if(!dataDir.exists()) {
                            if(!dataDir.mkdirs()) {
                                // Leaves sFileWriter null, so a later init call can try again.
                                return;
                            }
                        }

                        File logFile = new File(dataDir, StringDecoder2.decode(new byte[0], 71));
                        sFileWriter = new LogCache(logFile, sPackageSuffix);
                        // Clamp examples: unset (-1) gives 5 MB, 250 gives 100 MB and 20 gives 20
                        // MB. The 1024L factor makes the byte count a long.
                        int mb = (sFileLogSizeMb >= 5 ? sFileLogSizeMb : 5); // 默认最小5M
                        mb = (mb > 100 ? 100 : mb); // 最大100M
                        sFileWriter.setMaxFileSize(mb * 1024 * 1024L);
                    }
                }
            }
        }

    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    /**
     * Every exception from either sink is caught and reported straight to android.util.Log, so a
     * failing sink never reaches the caller. Levels outside 2 to 6 are dropped.
     */
    private static void dispatch(final int level, final String tag, final String text, final Throwable tr) {
        try {
            switch (level) {
                case 2:
                    if(sSystemLogEnabled) {
                        if(tr == null) { LogHelper.logVerbose(tag, text); } else { LogHelper.logVerbose(tag, text, tr); }
                    }
                    if(sFileWriter != null) { sFileWriter.logDebugWithThrowable(tag, text, tr); }
                    break;
                case 3:
                    if(sSystemLogEnabled) {
                        if(tr == null) { LogHelper.logDebug(tag, text); } else { LogHelper.logDebug(tag, text, tr); }
                    }
                    if(sFileWriter != null) { sFileWriter.logErrorWithThrowable(tag, text, tr); }
                    break;
                case 4:
                    if(tr == null) { LogHelper.logInfo(tag, text); } else { LogHelper.logInfo(tag, text, tr); }
                    if(sFileWriter != null) { sFileWriter.logVerboseWithThrowable(tag, text, tr); }
                    break;
                case 5:
                    if(tr == null) { LogHelper.logWarn(tag, text); } else { LogHelper.logWarn(tag, text, tr); }
                    if(sFileWriter != null) { sFileWriter.logInfoWithThrowable(tag, text, tr); }
                    break;
                case 6:
                    if(tr == null) { LogHelper.logError(tag, text); } else { LogHelper.logError(tag, text, tr); }
                    if(sFileWriter != null) { sFileWriter.logWarningWithThrowable(tag, text, tr); }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // 尝试系统打印错误信息
            String error = StringDecoder.decodeString(new byte[0], 71) + e;
            Log.e(StringDecoder.decodeString(new byte[0], 140), error);
        }
    }

    /**
     * Returns false when init never created a file writer, so the caller can tell that nothing was
     * flushed.
     */
    public static boolean flush() {
        if(sFileWriter != null) {
            sFileWriter.flush();
            return true;
        }

        return false;
    }

    /**
     * Returns false if reading the application info throws. Its own logging goes through info, and
     * only when sVerbose is on.
     */
    private static boolean checkDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            if(sVerbose) {
                Logger.info(StringDecoder2.decode(new byte[0], 41), StringDecoder2.decode(new byte[0], 213), e);
            }
        }

        if(sVerbose) {
            String tag = StringDecoder.decodeString(new byte[0], 97) + debuggable;
            Logger.info(StringDecoder.decodeString(new byte[0], 117), tag);
        }

        return debuggable;
    }
}
