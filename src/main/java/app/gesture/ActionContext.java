package app.gesture;

import org.json.JSONObject;

/**
 * One action of a component (click, press, swipe ...): its kind, its values, and what it applies
 * when it fires: a style name (source), data for the root (defaults) and for the component
 * (options). A value written "$name" is read from the data last given to update.
 */
public class ActionContext {

    public final int id;
    public final JSONObject values;
    public boolean required;
    public int index;
    public String source;
    public JSONObject defaults;
    public JSONObject options;

    public ActionContext(int id, JSONObject values) {
        this.id = id;
        this.values = values == null ? new JSONObject() : values;
        this.required = this.values.optBoolean("required");
        update(null);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void update(JSONObject data) {
        source = resolve(values.optString("style", null), data);
        defaults = values.optJSONObject("data");
        options = values.optJSONObject("extra");
    }

    static String resolve(String value, JSONObject data) {
        if (value != null && value.startsWith("$")) {
            return data == null ? null : data.optString(value.substring(1), null);
        }
        return value;
    }
}
