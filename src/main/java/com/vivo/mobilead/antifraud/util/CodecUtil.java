/*
 * Each older name passes to HashUtils: toHex is encode, digest is the MD5 hex ("" without MD5),
 * and isEnabled is checkPermission.
 */
package com.vivo.mobilead.antifraud.util;

/**
 * HashUtils under the names the older collectors use.
 */
public class CodecUtil extends HashUtils {
    public static String toHex(byte[] bytes) {
        return encode(bytes);
    }

    public static String digest(byte[] bytes) throws java.io.IOException {
        return hash(bytes);
    }

    public static boolean isEnabled(String permission) {
        return checkPermission(permission);
    }
}
