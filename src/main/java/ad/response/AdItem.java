package ad.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a response's list ("ads"): its id, title and picture.
 */
public class AdItem {

    public final String id;
    public final String title;
    public final String imageUrl;

    public AdItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        imageUrl = json.optString("img");
    }

    /** The ads of the response; entries that are no object are skipped. */
    public static List<AdItem> parseList(JSONObject json) {
        List<AdItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new AdItem(item));
            }
        }
        return items;
    }
}
