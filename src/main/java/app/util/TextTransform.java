package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text (a URL, a key) into a file name: its MD5 in hex.
 */
public class TextTransform {

    public static String transform(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
