package app.config.assets;

/**
 * The app's key-value store, over the app's preferences (PrefsHelper) with no tag.
 */
public class KvStore {

    public static String getString(String key, String defValue) {
        return PrefsHelper.getString("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.saveString("", key, value);
    }
}
