/*
 * Forwards an event id and a second value to EventDispatcher.logEventFull, leaving the other slots
 * null.
 */
package app.util;

import app.json.EventDispatcher;

public class BasicReporter {
    public static void reportDefault(int id) {
        reportWithValues(id, 0);
    }

    public static void reportWithValues(int id, int value2) {
        EventDispatcher.logEventFull(id, null, null, value2, null);
    }
}
