package com.vivo.mobilead.antifraud.util;

import android.content.pm.PackageManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Digest, hex, file and permission helpers of the collectors and reporters (CodecUtil is the same class under
 * the names the older collectors use).
 */
public class HashUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The bytes in hex. */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /** The MD5 digest of the bytes, in hex; "" when the digest is not there. */
    public static String hash(byte[] bytes) {
        try {
            return encode(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public static String hash(String text) {
        return text == null ? "" : hash(text.getBytes());
    }

    /** Whether the app holds the permission. */
    public static boolean checkPermission(String permission) {
        return AppContextHolder.context != null
                && AppContextHolder.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The object's own fields as JSON. */
    public static JSONObject serialize(Object object) {
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                json.put(field.getName(), field.get(object));
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static String readFile(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read);
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
