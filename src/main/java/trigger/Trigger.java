package trigger;

import org.json.JSONObject;

import event.ActionEvent;

/**
 * An action that fires by itself once the component is ready: it starts the style named in its
 * values ("$name" is read from the data given to update) with the data and extra given there.
 */
public class Trigger extends ActionEvent {

    public final JSONObject values;

    public Trigger(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
        update(null);
    }

    public void update(JSONObject data) {
        String style = values.optString("style", null);
        source = style != null && style.startsWith("$")
                ? (data == null ? null : data.optString(style.substring(1), null)) : style;
        this.data = values.optJSONObject("data");
        extra = values.optJSONObject("extra");
    }
}
