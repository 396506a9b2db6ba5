package app.json;

import org.json.JSONObject;

/**
 * The context that a report event is made in (the ad, request and position it concerns).
 */
public class LogEvent {

    public final JSONObject values = new JSONObject();
}
