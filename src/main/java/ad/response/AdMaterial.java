package ad.response;

import org.json.JSONObject;

/**
 * One picture or video of an ad ("materials"): its URL and size.
 */
public class AdMaterial {

    public final String url;
    public final int width;
    public final int height;

    public AdMaterial(JSONObject json) {
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
    }
}
