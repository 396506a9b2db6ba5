/*
 * Parses the key-value pairs listed under "ext_items" of a response into ExtraItem objects, in
 * array order.
 */
package ad.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A key and value that the response adds to the ad ("ext_items").
 */
public class ExtraItem {

    public final String key;
    public final String value;

    public ExtraItem(JSONObject json) {
        key = json.optString("key");
        value = json.optString("value");
    }

    /**
     * Returns an empty list when the array is missing. Entries that are not objects are skipped,
     * and a missing key or value becomes empty text.
     */
    public static List<ExtraItem> parseList(JSONObject json) {
        List<ExtraItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("ext_items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new ExtraItem(item));
            }
        }
        return items;
    }
}
