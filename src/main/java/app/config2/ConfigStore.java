package app.config2;

import app.config.loader.ConfigManager;

/**
 * The game's settings under the name that the analytics and social loaders import: the same as
 * app.config.loader.ConfigManager.
 */
public class ConfigStore extends ConfigManager {

    /** The same instance as getInstance(), under the name that some callers use. */
    public static ConfigManager getInstance4() {
        return getInstance();
    }

    /** The callback types that app.cdkey.redeem.SdkService takes; nothing in the first commit calls them. */
    public interface SdkConfig {
    }

    public interface Listener {
    }

    public interface Callback {
    }
}
