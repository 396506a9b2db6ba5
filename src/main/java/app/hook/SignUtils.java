package app.hook;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs pay parameters: MD5 of the non-empty parameters sorted by key (k=v joined by &), then the
 * MD5 of the app's sign key appended.
 */
public class SignUtils {

    public static String sign(Map<String, String> params, String signKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(text + "&" + md5(signKey == null ? "" : signKey));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
