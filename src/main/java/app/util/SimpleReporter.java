/*
 * Thin wrappers that pass an event id, chosen int values or a JsonBuilder to
 * EventDispatcher.logEventFull, with null in unused slots; reportSingle sends zero as the second
 * value.
 */
package app.util;

import app.json.EventDispatcher;
import app.json.JsonBuilder;

public class SimpleReporter {
    public static void reportSingle(int id) {
        reportWithCode(id, 0);
    }

    public static void reportWithCode(int id, int value2) {
        EventDispatcher.logEventFull(id, null, null, value2, null);
    }

    public static void reportIntPair(int id, int value1, int value2) {
        EventDispatcher.logEventFull(id, null, value1, value2, null);
    }

    public static void reportWithIndex(int id, int value1) {
        EventDispatcher.logEventFull(id, null, value1, null, null);
    }

    public static void reportWithListener(int id, int value1, int value2, JsonBuilder jsonBuilder) {
        EventDispatcher.logEventFull(id, null, value1, value2, jsonBuilder);
    }
}
