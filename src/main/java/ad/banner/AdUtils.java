package ad.banner;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import ad.splash.host.SplashSdkManager;
import app.config.assets.AssetConfigLoader;
import app.config.assets.Logger;
import app.config.loader.ConfigManager;

/**
 * The layout values of the ad views (sizes, positions, style, index), kept by name, and the facts about the device and the channel that the views lay themselves out by.
 */
public class AdUtils {

    private static final String TAG = "AdUtils";
    private static final Map<String, String> values = new HashMap<>();

    public static void putValue(String key, String value) {
        values.put(key, value);
    }

    /** The value put under the name, "" when none was. */
    public static String getStringValue(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }

    public static int getIntValue(String key) {
        try {
            return Integer.parseInt(getStringValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The type of the ad being laid out. */
    public static String getCurrentType() {
        return getStringValue("type");
    }

    public static String getAdStyle() {
        return getStringValue("style");
    }

    public static int getAdIndex() {
        return getIntValue("index");
    }

    public static int getLayoutStyle() {
        return getIntValue("layoutStyle");
    }

    /** The channel that the app was published on, which some layouts differ by. */
    public static String getPlatform() {
        return ConfigManager.getInstance().getChannel();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String loadAsset(String name) {
        return AssetConfigLoader.readConfigText(SplashSdkManager.getInstance().getContext(), name);
    }

    public static void reportEvent(String tag, String msg, String code, String detail) {
        Logger.warn(TAG, msg + " " + code + " " + detail);
    }
}
