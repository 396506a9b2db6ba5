package app.util;

import org.json.JSONObject;

import manager.SettingManager;

/**
 * Resolves a name through the SDK's settings ("APP" group); a name without a setting stays as it is.
 */
public class StringResolver {

    public static String resolve(String name) {
        JSONObject app = SettingManager.getInstance().getSettings().optJSONObject("APP");
        return app == null || name == null ? name : app.optString(name, name);
    }
}
