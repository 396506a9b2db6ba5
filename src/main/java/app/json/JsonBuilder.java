package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extra values of a report event.
 */
public class JsonBuilder {

    public final JSONObject json = new JSONObject();

    public JsonBuilder putValue(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a null or empty key is not kept
        }
        return this;
    }
}
