package ad.response;

import org.json.JSONObject;

/**
 * The extra part of an ad response ("ext"); count is how many times the ad may show.
 */
public class ExtraInfo {

    private final int count;

    public ExtraInfo(JSONObject json) {
        count = json == null ? 0 : json.optInt("count");
    }

    public int getCount() {
        return count;
    }
}
