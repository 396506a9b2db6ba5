package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Text helpers of the GDT-derived code.
 */
public class StringUtils {

    /** The text that a Base64 value holds; "" for an empty or invalid value. */
    public static String decodeBase64(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Every occurrence of target replaced; the text unchanged for an empty target. */
    public static String replace(String text, String target, String replacement) {
        if (text == null || TextUtils.isEmpty(target)) {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }
}
