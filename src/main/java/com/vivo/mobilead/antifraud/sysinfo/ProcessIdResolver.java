/*
 * Resolves a name for the app's uid and stores it on a DeviceInfo. collectUid calls
 * resolveUidName. That method parses a uid out of a shell command's output through execCommand and
 * readStream, falls back to the app's own uid from its application info, and passes the result to
 * formatUid. formatUid formats the uid minus 10000 on newer Android, or reads a name through
 * reflection on older releases. The name is stored only after a second command returns non-empty
 * output.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class ProcessIdResolver {
    /**
     * Returns null when no non-zero uid is found. Because 0 doubles as the "not found" value, a
     * parsed uid of 0 also falls through to the context lookup.
     */
    private static String resolveUidName() {
        int uid = 0;
        try {
            byte[] encodedCommand = new byte[]{116, 57, 97, 105, 103, 113, 51, 100, 114, 56, 67, 106, 106, 80, 43, 97, 57, 112, 67, 47, 51, 76, 118, 74, 112, 116, 79, 106, 10};
            String command = StringDecryptor.decodeAndDecrypt(encodedCommand, 212);
            // execCommand yields null on failure, which TextUtils.isEmpty treats the same as empty
            // output.
            String output = execCommand(command);
            if (!TextUtils.isEmpty(output)) {
                // The uid follows the last start marker and ends at the last end marker, if any
                int cidMarkerIndex = output.lastIndexOf(StringDecryptor.decodeAndDecrypt(new byte[]{}, 197));
                int endMarkerIndex = output.lastIndexOf(StringDecoderB.decode(new byte[]{}, 254));
                if (cidMarkerIndex >= 0) {
                    // Takes the text starting four characters after the start marker. It runs up
                    // to the end marker, or to the end of output when that marker is absent or at
                    // index 0, and then every match of a decoded pattern is deleted. An end marker
                    // earlier than the start throws here and is swallowed by the catch, leaving
                    // uid at 0.
                    String uidStr = output.substring(cidMarkerIndex + 4, endMarkerIndex > 0 ? endMarkerIndex : output.length()).replaceAll(StringDecoderB.decode(new byte[]{}, 157), "");
                    if (isNumeric(uidStr)) {
                        // Digits too long for an int throw NumberFormatException, caught below, so
                        // uid stays 0.
                        uid = Integer.valueOf(uidStr).intValue();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Fallback to the uid the platform assigned to this app; skipped when the shared context
        // has not been set.
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignore) {
            }
        }
        if (uid == 0) {
            return null;
        }
        return formatUid(uid);
    }

    /**
     * Turns a uid into a string by one of two routes depending on the API level, and may return
     * null when the reflected lookup yields nothing.
     */
    private static String formatUid(int uid) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // Subtracts 10000 before formatting, e.g. uid 10123 is formatted from 123.
            return String.format(Locale.CHINA, StringDecoderB.decode(new byte[]{}, 54), new Object[]{Integer.valueOf(uid - 10000)});
        }
        Object instance;
        try {
            // On older releases, reads a field from a class loaded by its decoded name. Passing
            // null as the receiver requires the field to be static; otherwise the catch returns
            // the formatted offset uid instead.
            Class<?> aClass = Class.forName(StringDecoderB.decode(new byte[]{}, 70));
            Field field = aClass.getDeclaredField(StringDecoderB.decode(new byte[]{}, 205));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            instance = field.get(null);
        } catch (Exception e) {
            return String.format(Locale.CHINA, StringDecoderB.decode(new byte[]{}, 57), new Object[]{Integer.valueOf(uid - 10000)});
        }
        // A null field value ends the lookup with null rather than the formatted fallback.
        if (instance == null) {
            return null;
        }
        String methodName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 44);
        try {
            // Looks up a public method taking one int and invokes it with the raw uid, not the
            // offset. It then reads a declared field of the returned object as the result string.
            Method method = instance.getClass().getMethod(methodName, new Class[]{Integer.TYPE});
            if (method != null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                Object packages = method.invoke(instance, new Object[]{Integer.valueOf(uid)});
                if (packages != null) {
                    Field packagesField = packages.getClass().getDeclaredField(StringDecryptor.decodeAndDecrypt(new byte[]{}, 42));
                    if (!packagesField.isAccessible()) {
                        packagesField.setAccessible(true);
                    }
                    return (String) packagesField.get(packages);
                }
            }
            // A null return from the invoked method also ends with null here.
            return null;
        } catch (Exception e) {
            // Reflection failed: fall back to the formatted uid
            return String.format(Locale.CHINA, StringDecoderB.decode(new byte[]{}, 57), new Object[]{Integer.valueOf(uid - 10000)});
        }
    }

    /**
     * Appends 512-byte chunks, decoded with the platform default charset, until a read returns
     * fewer than 512 bytes. For example, reads of 512 then 300 bytes stop after the second read. A
     * read error returns whatever was gathered so far.
     */
    private static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] buffer = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            int len;
            do {
                len = bufferedInputStream.read(buffer);
                if (len > 0) {
                    stringBuilder.append(new String(buffer, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Runs a command and returns its standard output, or null if exec or waiting fails. The stream
     * is closed and the process destroyed in every case.
     */
    private static String execCommand(String command) {
        BufferedInputStream bis = null;
        Process process = null;
        String output = null;
        try {
            process = Runtime.getRuntime().exec(command);
            bis = new BufferedInputStream(process.getInputStream());
            // Blocks until the process exits, then reads what it wrote.
            process.waitFor();
            output = readStream(bis);
        } catch (Exception e) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignore) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return output;
    }

    /**
     * Sets the uid name on deviceInfo only when resolveUidName gives a non-empty name and a second
     * command returns output that splits into at least one piece. Any exception leaves deviceInfo
     * unchanged.
     */
    public static void collectUid(DeviceInfo deviceInfo) {
        try {
            String uid = resolveUidName();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String res = execCommand(StringDecryptor.decodeAndDecrypt(new byte[]{}, 154));
            if (TextUtils.isEmpty(res)) {
                return;
            }
            // String.split drops trailing empty pieces, so output made only of separators gives
            // length 0 and is skipped.
            if (res.split(StringDecoderB.decode(new byte[]{}, 196)).length <= 0) {
                return;
            }
            deviceInfo.setUidId(uid);
        } catch (Exception ignore) {
        }
    }

    /**
     * Applies the same checks as collectUid, but with a different decoded command and separator.
     */
    private static void collectUidByAltCommand(DeviceInfo deviceInfo) {
        try {
            String uid = resolveUidName();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            String res = execCommand(StringDecryptor.decodeAndDecrypt(new byte[]{}, 12));
            if (TextUtils.isEmpty(res)) {
                return;
            }
            if (res.split(StringDecryptor.decodeAndDecrypt(new byte[]{}, 107)).length <= 0) {
                return;
            }
            deviceInfo.setUidId(uid);
        } catch (Exception ignore) {
        }
    }

    /**
     * True only for a non-empty string made entirely of digit characters, so signs, spaces and
     * decimal points are rejected; null and empty return false.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
