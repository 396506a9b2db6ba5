package ad.response;

import org.json.JSONObject;

/**
 * A file that comes with an ad ("attachment"), e.g. its app's package.
 */
public class AdAttachment {

    public final String url;
    public final String md5;

    public AdAttachment(JSONObject json) {
        url = json.optString("url");
        md5 = json.optString("md5");
    }
}
