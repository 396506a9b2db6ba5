package app.json;

/**
 * A report event built step by step: its id, context, code and time.
 */
public class EventBuilder {

    final int id;
    LogEvent logEvent;
    Integer code;
    Long time;

    public EventBuilder(int id) {
        this.id = id;
    }

    public void setLogEvent(LogEvent logEvent) {
        this.logEvent = logEvent;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
