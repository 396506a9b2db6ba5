package com.vivo.mobilead.antifraud.util;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.util.Log;

public final class LogUtils {
    public static String TAG = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 191));

    // Expands String[] arguments and prefixes the message with the current thread id
    private static String buildMessage(String str, Object... objArr) {
        for (int i = 0; i < objArr.length; i++) {
            if (objArr[i] instanceof String[]) {
                objArr[i] = join((String[]) objArr[i]);
            }
        }
        return new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 151)).append(Thread.currentThread().getId()).append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 146)).append(String.format(str, objArr)).toString();
    }

    public static void error(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 6) {
            Log.e(str, buildMessage(str2, objArr));
        }
    }

    // Logs regardless of the enabled flag
    private static void errorUnchecked(String str, String str2, Object... objArr) {
        if (logLevel <= 6) {
            Log.e(str, buildMessage(str2, objArr));
        }
    }

    private static String join(String[] strArr) {
        int i = 0;
        if (strArr.length == 0) {
            return StringDecryptor.decodeAndDecrypt(new byte[]{}, 92);
        }
        StringBuilder append = new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        int length = strArr.length - 1;
        while (i < length) {
            append.append(strArr[i]).append(StringDecoder.decodeAndDecrypt(new byte[]{}, 95));
            i++;
        }
        append.append(strArr[length]).append(StringDecoder.decodeAndDecrypt(new byte[]{94}, 3));
        return append.toString();
    }

    private static void setEnabled(boolean z) {
        enabled = z;
    }

    private static void setLogLevel(int i) {
        logLevel = i;
    }

    private static void verbose(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 2) {
            Log.v(str, buildMessage(str2, objArr));
        }
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 3) {
            Log.d(str, buildMessage(str2, objArr));
        }
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 5) {
            Log.w(str, buildMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (enabled && logLevel <= 4) {
            Log.i(str, buildMessage(str2, objArr));
        }
    }

    public static void printStackTrace(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }

    private static boolean enabled = false;
    private static int logLevel = 5;
}
