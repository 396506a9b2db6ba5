/*
 * Builds an identifier string from the app's process uid and stores it in a DeviceInfo. readUidId
 * first runs a shell command through execCommand, whose output readStream collects, and parses a
 * digit run out of that text; if this gives nothing, it falls back to the uid in the application
 * info held by AppContextHolder. uidToId then turns the uid into a string, by formatting on newer
 * releases or through reflection on older ones. reportDeviceId stores that string only when a
 * second command also returns non-empty output, and exceptions in these steps are caught rather
 * than passed to callers.
 */
package com.vivo.mobilead.antifraud.device;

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

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class DeviceIdUtil
{
    // 获取uid
    private static String readUidId() {
        int intValue = 0;
        String uidText = null;
        try {
            final String output = execCommand(StringDecoder2.decode(new byte[] { 113, 16, 100, 68, 107, 27, 105, 6, 101, 74, 57, 92, 48, 86, 121, 26, 125, 15, 96, 21, 101 }, 18));
            if (!TextUtils.isEmpty(output)) {
                // The number starts four characters past the last occurrence of this first marker,
                // so a marker found at index 10 gives a substring starting at 14.
                final int lastIndex = output.lastIndexOf(StringDecoder.decodeString(new byte[] {    }, 212));
                int end = output.lastIndexOf(StringDecoder.decodeString(new byte[] {    }, 77));
                if (lastIndex >= 0) {
                    // A missing second marker (or one at index 0) makes the number run to the end
                    // of the output.
                    if (end <= 0) {
                        end = output.length();
                    }
                    // Characters matching the decoded pattern are stripped before the digit check,
                    // so separators inside the cut text do not reject it.
                    uidText = output.substring(lastIndex + 4, end).replaceAll(StringDecoder2.decode(new byte[] {    }, 13), "");
                    if (uidText != null) {
                        final int length = uidText.length();
                        boolean allDigits = true;
                        // An empty cut fails the check, leaving intValue at 0 so the
                        // application-info fallback runs.
                        if (length != 0) {
                            for (int i = 0; i < uidText.length(); ++i) {
                                if (!Character.isDigit(uidText.charAt(i))) {
                                    allDigits = false;
                                    break;
                                }
                            }
                        }
                        else {
                            allDigits = false;
                        }
                        if (allDigits) {
                            // A digit string too long for an int throws NumberFormatException,
                            // which is caught below and leaves intValue at 0.
                            intValue = Integer.valueOf(uidText);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
        // Runs only when the command path failed or produced 0; a null context also leaves 0.
        if (intValue == 0) {
            try {
                final Context context = AppContextHolder.context;
                if (context != null) {
                    intValue = context.getApplicationInfo().uid;
                }
            }
            catch (Exception ex2) {}
        }
        if (intValue == 0) {
            return null;
        }
        return uidToId(intValue);
    }
    
    /**
     * Returns the command's standard output as text, or null if starting or waiting on the process
     * throws; the stream and the process are released in finally on both paths.
     */
    private static String execCommand(final String s) {
        BufferedInputStream bufferedInputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(s);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            // The output is read only after the process has exited.
            process.waitFor();
            return readStream(bufferedInputStream);
        }
        catch (Exception ex) {}
        finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                }
                catch (IOException ex2) {}
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }
    /**
     * Reads in 512-byte chunks and keeps going only while a read fills the whole buffer, so any
     * shorter read ends the loop; each chunk is decoded with the platform default charset.
     */
    private static String readStream(final BufferedInputStream bufferedInputStream) {
        final byte[] b = new byte[512];
        final StringBuilder sb = new StringBuilder();
        int read = -1;
        try {
            do {
                read = bufferedInputStream.read(b);
                if (read > 0) {
                    sb.append(new String(b, 0, read));
                }
            } while (read >= 512);
        }
        catch (Exception ex) {}
        return sb.toString();
    }
    
    /**
     * Formats uid minus 10000 on releases above O_MR1, so uid 10123 passes 123 to the pattern;
     * older releases use the reflective lookup below.
     */
    private static String uidToId(final int uid) {
        String s = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            s = String.format(Locale.CHINA, StringDecoder2.decode(new byte[] {    }, 226), uid - 10000);
            return s;
        }
        // Older releases: look the name up through reflection, formatting it directly if that fails
        try {
            // Reads a static field from the loaded class, calls a method on its value with the
            // uid, and returns a named String field of the result; a null static value or a null
            // method result yields null.
            final Class<?> forName = Class.forName(StringDecoder.decodeString(new byte[] {    }, 133));
            final Field declaredField = forName.getDeclaredField(StringDecoder.decodeString(new byte[] {    }, 242));
            if (!declaredField.isAccessible()) {
                declaredField.setAccessible(true);
            }
            final Object value = declaredField.get(null);
            if (value == null) {
                return null;
            }
            final Class<?> valueClass = value.getClass();
            final Method method = valueClass.getMethod(StringDecoder.decodeString(new byte[] {    }, 204), Integer.TYPE);
            if (method != null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                final Object entry = method.invoke(value, uid);
                if (entry != null) {
                    final Field entryField = entry.getClass().getDeclaredField(StringDecoder2.decode(new byte[] {    }, 228));
                    if (!entryField.isAccessible()) {
                        entryField.setAccessible(true);
                    }
                    return (String)entryField.get(entry);
                }
            }
            s = null;
            return s;
        }
        catch (Exception ex) {
            // Any reflection failure falls back to formatting uid minus 10000 with a different
            // pattern.
            s = String.format(Locale.CHINA, StringDecoder2.decode(new byte[] {    }, 234), uid - 10000);
            return s;
        }
    }


    /**
     * Stores the uid-derived string on deviceInfo only when the uid lookup and the command both
     * give non-empty text; otherwise deviceInfo is left unchanged.
     */
    public static void reportDeviceId(final DeviceInfo deviceInfo) {
        try {
            final String uidId = readUidId();
            if (TextUtils.isEmpty(uidId)) {
                return;
            }
            final String output = execCommand(StringDecoder2.decode(new byte[] {    }, 146));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            final String[] split = output.split(StringDecoder.decodeString(new byte[] {    }, 99));
            if (split != null && split.length > 0) {
                // The stored value is the uid-derived string; the split pieces are only tested for
                // being non-empty.
                deviceInfo.setUidId(uidId);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Same flow as reportDeviceId, but with a different command and separator.
     */
    private static void reportDeviceIdAlt(final DeviceInfo deviceInfo) {
        try {
            final String uidId = readUidId();
            if (TextUtils.isEmpty(uidId)) {
                return;
            }
            final String output = execCommand(StringDecoder2.decode(new byte[] {    }, 98));
            if (TextUtils.isEmpty(output)) {
                return;
            } 
            final String[] split = output.split(StringDecoder2.decode(new byte[] {    }, 103));
            if (split != null && split.length > 0) {
                deviceInfo.setUidId(uidId);
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * True only for a non-empty string whose every char passes Character.isDigit; null and "" give
     * false.
     */
    private static boolean isNumeric(final String prop) {
        if (prop == null || prop.length() == 0) {
            return false;
        }
        for (int i = 0; i < prop.length(); ++i) {
            if (!Character.isDigit(prop.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
