/*
 * Dispatches stage events. Each numbered method fixes an id (2300002, 2300003, 2300004 or 2300006)
 * and delegates to reportStageWithId, which puts the LogEvent and time on an EventBuilder.
 * reportStageWithValues uses id 2300005 and also sets a code.
 */
package app.util;

import app.json.EventBuilder;
import app.json.EventDispatcher;
import app.json.LogEvent;

public class StageReporter {
    public static void reportStage2(LogEvent logEvent, long time) {
        reportStageWithId(2300002, logEvent, time);
    }

    public static void reportStage3(LogEvent logEvent, long time) {
        reportStageWithId(2300003, logEvent, time);
    }

    public static void reportStage4(LogEvent logEvent, long time) {
        reportStageWithId(2300004, logEvent, time);
    }

    public static void reportStage6(LogEvent logEvent, long time) {
        reportStageWithId(2300006, logEvent, time);
    }

    public static void reportStageWithValues(LogEvent logEvent, long code, long time) {
        EventBuilder eventBuilder = new EventBuilder(2300005);
        eventBuilder.setLogEvent(logEvent);
        // The long code is narrowed to int, keeping only its low 32 bits; for example, 4294967297
        // becomes 1.
        eventBuilder.setCode((int) code);
        eventBuilder.setTime(time);
        EventDispatcher.dispatch(eventBuilder);
    }

    public static void reportStageWithId(int id, LogEvent logEvent, long time) {
        EventBuilder eventBuilder = new EventBuilder(id);
        eventBuilder.setLogEvent(logEvent);
        eventBuilder.setTime(time);
        EventDispatcher.dispatch(eventBuilder);
    }
}
