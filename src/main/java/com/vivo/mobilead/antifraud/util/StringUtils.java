package com.vivo.mobilead.antifraud.util;

import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {
    // Reverses encode: parses hex and inverts every byte
    public static String decode(String str) {
        return new String(invertBytes(hexToBytes(str)));
    }

    private static String encode(String str) {
        byte[] bArr = invertBytes(str.getBytes());
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (int i : bArr) {
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 41));
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    public static String generateUniqueId() {
        return String.format(Locale.CHINA, StringDecryptor.decodeAndDecrypt(new byte[]{}, 88), Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000)));
    }

    private static boolean isBlank(String str) {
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
    private static String randomLetters(int i) {
        char[] cArr = new char[i];
        Random random = new Random();
        for (int i2 = 0; i2 < i; i2 += 1) {
            cArr[i2] = (char) (random.nextInt(26) + 97);
        }
        return new String(cArr);
    }

    private static String trimOrNull(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    private static String toHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length << 1);
        for (int i : bArr) {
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

    public static boolean equals(String str, String str2) {
        return TextUtils.equals(str, str2);
    }

    private static byte[] hexToBytes(String str) {
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[(bytes.length / 2)];
        int length = bytes.length;
        int i = 0;
        int i2 = 0;
        while (i2 < length) {
            bArr[i] = (byte) Integer.parseInt(new String(bytes, i2, 2), 16);
            i2 += 2;
            i++;
        }
        return bArr;
    }

    private static byte[] invertBytes(byte[] bArr) {
        byte[] bArr2 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            bArr2[i] = (byte) (bArr[i] ^ -1);
        }
        return bArr2;
    }
}
