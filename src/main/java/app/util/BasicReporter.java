package app.util;

import app.json.EventDispatcher;

public class BasicReporter {
    public static void reportDefault(int i) {
        reportWithValues(i, 0);
    }

    public static void reportWithValues(int i, int i2) {
        EventDispatcher.logEventFull(i, null, null, i2, null);
    }
}
