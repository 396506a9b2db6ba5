package app.config;

import app.json.EventDispatcher;
import app.json.JsonBuilder;

/**
 * Reports a setting that a request applied.
 */
public class Reporter {

    public static void report(int type, int value, JsonBuilder extra) {
        EventDispatcher.report(1406000 + type, null, value, null, extra);
    }
}
