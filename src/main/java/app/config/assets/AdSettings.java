package app.config.assets;

/**
 * The app's preferences under the name that some callers use: the same store as PrefsHelper.
 */
public class AdSettings extends PrefsHelper {
}
