/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package app.security.decode;

import java.nio.charset.StandardCharsets;

/**
 * Decodes nothing: every form returns the bytes it was given as UTF-8 text, so an empty array gives "".
 */
public class StringDecoder {

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeString(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decodeAndDecrypt(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decrypt(byte[] data, int key) {
        return decode(data, key);
    }
}
