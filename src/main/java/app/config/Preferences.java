package app.config;

/**
 * The SDK's switches: whether a setting ("APP" group) has the value asked for.
 */
public class Preferences {

    private static final Preferences INSTANCE = new Preferences();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public boolean check(String key, int value) {
        return config.SdkConfig.getInt(key, "APP", Integer.MIN_VALUE) == value;
    }
}
