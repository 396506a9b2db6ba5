package event;

import org.json.JSONObject;

/**
 * An action that a component raises: the style it starts and the data for the root and for the
 * component itself.
 */
public class ActionEvent {

    public String source;
    public JSONObject data;
    public JSONObject extra;
}
