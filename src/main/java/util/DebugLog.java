package util;

import app.config.assets.Logger;

/**
 * Formatted debug lines, under the name that the touch handler uses.
 */
public class DebugLog {

    public static void log(String format, Object... args) {
        Logger.debug("DebugLog", String.format(format, args));
    }

    public static void print(String message) {
        Logger.debug("DebugLog", message);
    }
}
