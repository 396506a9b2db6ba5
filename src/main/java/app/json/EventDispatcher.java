/*
 * Every public method funnels into logEventFull and differs only in which of the two values and
 * the extras it passes; each builds one JSON object and writes it to the debug log under the
 * EventDispatcher tag, and only logEventFull returns it.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.assets.Logger;

/**
 * Builds the SDK's report events (id, context, two values and extras) as JSON. GDT's report server
 * is not rebuilt, so each event is written to the log.
 */
public class EventDispatcher {

    public static JSONObject logEventFull(int id, LogEvent logEvent, Integer value1, Integer value2, JsonBuilder extra) {
        // putOpt leaves a key out when its value is null, so an event with no context, values or
        // extras holds only its id; for example logEvent(7, null) yields {"id":7}.
        JSONObject event = new JSONObject();
        try {
            event.put("id", id);
            event.putOpt("ctx", logEvent == null ? null : logEvent.values);
            event.putOpt("v1", value1);
            event.putOpt("v2", value2);
            event.putOpt("ext", extra == null ? null : extra.json);
        } catch (JSONException e) {
            // values are plain numbers and objects
        }
        Logger.debug("EventDispatcher", event.toString());
        return event;
    }

    public static void report(int id, LogEvent logEvent, Integer value1, Integer value2, JsonBuilder extra) {
        logEventFull(id, logEvent, value1, value2, extra);
    }

    public static void dispatchExtended(int id, LogEvent logEvent, Integer value1, Integer value2, JsonBuilder extra) {
        logEventFull(id, logEvent, value1, value2, extra);
    }

    public static void dispatch(int id, LogEvent logEvent, int value) {
        logEventFull(id, logEvent, value, null, null);
    }

    public static void dispatch(int id, LogEvent logEvent, int value, JsonBuilder extra) {
        logEventFull(id, logEvent, value, null, extra);
    }

    public static void dispatch(EventBuilder builder) {
        // The builder's code becomes v1 and its time becomes v2, narrowed from long to int; fields
        // never set stay null and are left out.
        logEventFull(builder.id, builder.logEvent, builder.code,
                builder.time == null ? null : (int) (long) builder.time, null);
    }

    public static void logEvent(int id, LogEvent logEvent) {
        logEventFull(id, logEvent, null, null, null);
    }

    public static void logEventWithValue(int id, LogEvent logEvent, int value) {
        logEventFull(id, logEvent, value, null, null);
    }
}
