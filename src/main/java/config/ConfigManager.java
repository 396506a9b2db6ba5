package config;

/**
 * The game's settings under the name that some callers import: the same as app.config.loader.ConfigManager.
 */
public class ConfigManager extends app.config.loader.ConfigManager {
}
