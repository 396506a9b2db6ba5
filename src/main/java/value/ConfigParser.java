package value;

/**
 * Parses an attribute value; a JSON text that holds an array or an object is read as one.
 */
public class ConfigParser {

    public static ConfigEntry parse(Object raw) {
        if (raw instanceof String) {
            String text = ((String) raw).trim();
            try {
                if (text.startsWith("[")) {
                    return new ConfigEntry(new org.json.JSONArray(text));
                }
                if (text.startsWith("{")) {
                    return new ConfigEntry(new org.json.JSONObject(text));
                }
            } catch (org.json.JSONException e) {
                return new ConfigEntry(raw);
            }
        }
        return new ConfigEntry(raw);
    }
}
