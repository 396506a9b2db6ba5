package app.config;

import org.json.JSONObject;

import manager.SettingManager;

/**
 * The SDK's settings for one ad position: the position's own value ("pos" group, by position id),
 * else the group's value, else the default.
 */
public class SdkConfig extends config.SdkConfig {

    public static int getInt(String key, String group, int defaultValue, String posId) {
        JSONObject positions = SettingManager.getInstance().getSettings().optJSONObject("pos");
        JSONObject own = positions == null || posId == null ? null : positions.optJSONObject(posId);
        return own != null && own.has(key) ? own.optInt(key, defaultValue) : getInt(key, group, defaultValue);
    }
}
