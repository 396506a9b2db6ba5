/*
 * Sends formatted messages to Android logcat, but only when a static enabled flag is on and the
 * call's priority is at least logLevel. Priorities follow the android.util.Log values: 2 for
 * verbose up to 6 for error. Each message goes through buildMessage, which turns String[]
 * arguments into one string with join and adds the current thread id in front. The two static
 * fields are shared by all callers. Their setters are private, so the defaults hold unless this
 * class changes them: enabled is false, and logLevel is 5, which admits warn and error.
 */
package com.vivo.mobilead.antifraud.util;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.util.Log;

public final class LogUtils {
    /**
     * Computed once when the class loads, by passing a decrypted string through
     * StringUtils.decode, which expects hex text of even length.
     */
    public static String TAG = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));

    // Expands String[] arguments and prefixes the message with the current thread id
    private static String buildMessage(String format, Object... args) {
        // This replaces String[] entries inside the caller's varargs array itself, so a caller
        // that passed an explicit Object[] will see those entries changed.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof String[]) {
                args[i] = join((String[]) args[i]);
            }
        }
        // String.format throws if the format and the arguments do not match, and nothing here
        // catches that.
        return new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 151)).append(Thread.currentThread().getId()).append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 146)).append(String.format(format, args)).toString();
    }

    public static void error(String tag, String format, Object... args) {
        // With the default logLevel 5, the check 5 <= 6 passes, so error output depends only on
        // enabled.
        if (enabled && logLevel <= 6) {
            Log.e(tag, buildMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag
    private static void errorUnchecked(String tag, String format, Object... args) {
        if (logLevel <= 6) {
            Log.e(tag, buildMessage(format, args));
        }
    }

    private static String join(String[] values) {
        int i = 0;
        // An empty array needs its own return, because length - 1 would be -1 and values[-1] would
        // throw.
        if (values.length == 0) {
            return StringDecryptor.decodeAndDecrypt(new byte[]{}, 92);
        }
        StringBuilder sb = new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        int length = values.length - 1;
        // Puts a separator after every element except the last. For three values, the loop handles
        // indexes 0 and 1, and index 2 gets the closing suffix.
        while (i < length) {
            sb.append(values[i]).append(StringDecoder.decodeAndDecrypt(new byte[]{}, 95));
            i++;
        }
        sb.append(values[length]).append(StringDecoder.decodeAndDecrypt(new byte[]{94}, 3));
        return sb.toString();
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    private static void setLogLevel(int level) {
        logLevel = level;
    }

    private static void verbose(String tag, String format, Object... args) {
        // Verbose prints only when logLevel is 2 or less, so it stays silent under the default of
        // 5.
        if (enabled && logLevel <= 2) {
            Log.v(tag, buildMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && logLevel <= 3) {
            Log.d(tag, buildMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && logLevel <= 5) {
            Log.w(tag, buildMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && logLevel <= 4) {
            Log.i(tag, buildMessage(format, args));
        }
    }

    public static void printStackTrace(Throwable th) {
        // Ignores logLevel and writes the trace to System.err instead of going through
        // android.util.Log.
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static boolean enabled = false;
    private static int logLevel = 5;
}
