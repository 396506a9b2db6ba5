package app.sdk.base.host.launch;

import app.config.loader.ConfigManager;

/**
 * The game's settings under the name that the tracking adapter imports: the same as ConfigManager.
 */
public class LaunchConfig extends ConfigManager {
}
