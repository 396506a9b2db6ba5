/*
 * Provides null and blank checks, random id and letter generation, and a reversible hex codec.
 * encode flips every bit of a string's bytes and writes them as hex; decode parses the hex and
 * flips the bits back. toHex uses the same hex loop without the inversion. Both directions use the
 * platform default charset, so text survives a round trip only when both sides share that charset.
 */
package com.vivo.mobilead.antifraud.util;

import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {
    // Reverses encode: parses hex and inverts every byte
    public static String decode(String str) {
        // For example, the hex "9e" parses to 0x9e, and inverting its bits gives 0x61, which is
        // 'a'.
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String encode(String str) {
        byte[] inverted = invertBytes(str.getBytes());
        StringBuilder sb = new StringBuilder(inverted.length << 1);
        // Each byte widens to an int from -128 to 127, and the loop adds 256 to negative values.
        // For example, -98 becomes 158, which Integer.toString writes as "9e".
        for (int i : inverted) {
            while (i < 0) {
                i += 256;
            }
            // Values below 16 give a single hex digit, so a prefix is appended before them.
            if (i < 16) {
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 41));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    public static String generateUniqueId() {
        // Formats the current time in milliseconds with a random number from 0 to 99999 under a
        // fixed Locale.CHINA. Two calls in the same millisecond differ only in the random part.
        return String.format(Locale.CHINA, StringDecryptor.decodeAndDecrypt(new byte[]{}, 88), Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000)));
    }

    private static boolean isBlank(String str) {
        // A string counts as blank when it is null or empty, or when trim removes all of it
        // because it holds only characters up to U+0020.
        return isEmpty(trimOrNull(str));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    // Random lowercase letters a-z
    private static String randomLetters(int length) {
        char[] letters = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i += 1) {
            // length must not be negative, since new char[length] would throw
            // NegativeArraySizeException.
            letters[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(letters);
    }

    private static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length << 1);
        for (int i : bytes) {
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 7));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    public static boolean equals(String a, String b) {
        // Returns true when both arguments are null or when their contents are equal.
        return TextUtils.equals(a, b);
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        // Expects an even number of characters, and each pair becomes one byte. For example, "ff"
        // parses to 255, and the byte cast turns it into -1.
        byte[] result = new byte[(bytes.length / 2)];
        int length = bytes.length;
        int index = 0;
        int pos = 0;
        while (pos < length) {
            result[index] = (byte) Integer.parseInt(new String(bytes, pos, 2), 16);
            pos += 2;
            index++;
        }
        return result;
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // XOR with -1 flips every bit, and flipping twice gives the original back, which is
            // why decode reverses encode.
            inverted[i] = (byte) (bytes[i] ^ -1);
        }
        return inverted;
    }
}
