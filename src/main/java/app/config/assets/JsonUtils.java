/*
 * Reads optional int and string fields from a JSONObject, returning the caller's default when the
 * key is absent or its value can't be converted, so a bad field doesn't throw.
 */
package app.config.assets;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        // A value that getInt or getString can't convert lands in the catch, which logs the stack
        // trace and falls back to the default.
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
