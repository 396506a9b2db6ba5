/*
 * Stand-in for Umeng's crash SDK helpers (com.umeng.umcrash, not served).
 */
package com.umeng.umcrash;

import java.nio.charset.StandardCharsets;

public class UMCrashUtils {

    /** The longest head of text whose UTF-8 bytes fit in maxBytes. */
    public static String splitByByte(String text, int maxBytes) {
        int end = text.length();
        while (end > 0 && text.substring(0, end).getBytes(StandardCharsets.UTF_8).length > maxBytes) {
            end--;
        }
        return text.substring(0, end);
    }
}
