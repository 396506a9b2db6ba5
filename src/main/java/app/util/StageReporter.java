package app.util;

import app.json.EventBuilder;
import app.json.EventDispatcher;
import app.json.LogEvent;

public class StageReporter {
    public static void reportStage2(LogEvent logEvent, long j) {
        reportStageWithId(2300002, logEvent, j);
    }

    public static void reportStage3(LogEvent logEvent, long j) {
        reportStageWithId(2300003, logEvent, j);
    }

    public static void reportStage4(LogEvent logEvent, long j) {
        reportStageWithId(2300004, logEvent, j);
    }

    public static void reportStage6(LogEvent logEvent, long j) {
        reportStageWithId(2300006, logEvent, j);
    }

    public static void reportStageWithValues(LogEvent logEvent, long j, long j2) {
        EventBuilder eventBuilder = new EventBuilder(2300005);
        eventBuilder.setLogEvent(logEvent);
        eventBuilder.setCode((int) j);
        eventBuilder.setTime(j2);
        EventDispatcher.dispatch(eventBuilder);
    }

    public static void reportStageWithId(int i, LogEvent logEvent, long j) {
        EventBuilder eventBuilder = new EventBuilder(i);
        eventBuilder.setLogEvent(logEvent);
        eventBuilder.setTime(j);
        EventDispatcher.dispatch(eventBuilder);
    }
}
