package manager;

import org.json.JSONObject;

/**
 * The settings that GDT's server hands the SDK, by group ("APP", ...). No server is reached here,
 * so they stay empty and every reader takes its default.
 */
public class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();

    private final JSONObject settings = new JSONObject();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public JSONObject getSettings() {
        return settings;
    }
}
