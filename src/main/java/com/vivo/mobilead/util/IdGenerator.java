/*
 * Builds identifiers from random UUIDs and message digests. getUuidHash hashes a fresh UUID string
 * through hashString and digestToHex, and getShortUuid trims that hash to 16 characters, leaving
 * shorter or empty hashes unchanged. generateTraceId joins the current time to a UUID with a
 * decoded pattern removed.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class IdGenerator {
    /**
     * Each digest byte is masked to 0-255 and written as hex, with a decoded padding string placed
     * before single-digit values. For example, byte -1 becomes ff, while 10 becomes a with the
     * padding in front. Any exception returns what was built so far, which may be empty.
     */
    public static String digestToHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{}, 184));
            instance.update(data);
            byte[] digest = instance.digest();
            int i = 0;
            while (true) {
                if (i >= digest.length) {
                    break;
                }
                // 转换为16进制(8位)
                int v = digest[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    sb.append(StringDecoderB.decode(new byte[]{}, 76));
                }
                sb.append(hv);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取短UUID（16位）
     *
     */
    public static String getShortUuid() {
        final String uuidHash = getUuidHash();
        return (TextUtils.isEmpty(uuidHash) || uuidHash.length() < 16) ? uuidHash : uuidHash.substring(0, 16);
    }

    public static String hashString(String hashStr) {
        // getBytes uses the platform default charset, and a null input throws.
        byte[] data = hashStr.getBytes();
        String result = digestToHex(data);
        return result;
    }

    /**
     * <p>生成唯一id</p>
     *
     */
    public static String generateTraceId() {
        return System.currentTimeMillis() + StringDecoderB.decode(new byte[]{}, 34) + generateStrippedUuid();
    }

    /**
     * <p>生成UUID Hash</p>
     *
     */
    public static String getUuidHash() {
        return hashString(UUID.randomUUID().toString());
    }

    /**
     * 生成UUID
     */
    public static String generateStrippedUuid() {
        return UUID.randomUUID().toString().replaceAll(StringDecoderB.decode(new byte[]{}, 128), "");
    }
}
