package config;

import org.json.JSONObject;

import manager.SettingManager;

/**
 * Reads a value of the SDK's settings: key in group, or the default.
 */
public class SdkConfig {

    public static int getInt(String key, String group, int defaultValue) {
        JSONObject values = SettingManager.getInstance().getSettings().optJSONObject(group);
        return values == null ? defaultValue : values.optInt(key, defaultValue);
    }
}
