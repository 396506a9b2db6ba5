package com.vivo.mobilead.antifraud.util;

/**
 * StringUtils' decoding (hex, each byte inverted) under the name the collectors use; a value that is empty is
 * not one to write.
 */
public class DeviceIdCodec {
    public static String decode(String str) {
        return StringUtils.decode(str);
    }

    public static boolean isEmpty(String value) {
        return StringUtils.isEmpty(value);
    }
}
