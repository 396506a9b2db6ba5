package app.util;

import app.json.EventDispatcher;
import app.json.JsonBuilder;

public class SimpleReporter {
    public static void reportSingle(int i) {
        reportWithCode(i, 0);
    }

    public static void reportWithCode(int i, int i2) {
        EventDispatcher.logEventFull(i, null, null, i2, null);
    }

    public static void reportIntPair(int i, int i2, int i3) {
        EventDispatcher.logEventFull(i, null, i2, i3, null);
    }

    public static void reportWithIndex(int i, int i2) {
        EventDispatcher.logEventFull(i, null, i2, null, null);
    }

    public static void reportWithListener(int i, int i2, int i3, JsonBuilder jsonBuilder) {
        EventDispatcher.logEventFull(i, null, i2, i3, jsonBuilder);
    }
}
