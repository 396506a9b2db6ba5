package app.config.assets;

import android.util.Base64;

/**
 * Base64 for the config files and stored ids.
 */
public class Base64Codec {

    /** The bytes of a Base64 text; an empty or broken text gives no bytes. */
    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
