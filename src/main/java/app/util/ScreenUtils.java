package app.util;

import org.json.JSONObject;

import ad.response.AdData;
import ad.response.AdDetail;

/**
 * Reads the ad id and signature part of an ad response (ConfigJsonParser.parseConfig); null when
 * the response has none.
 */
public class ScreenUtils {

    public static AdDetail parseExtraInfo(JSONObject json) {
        AdData data = json == null ? null : ConfigJsonParser.parseConfig(json);
        if (data == null) {
            return null;
        }
        AdDetail detail = new AdDetail();
        detail.adId = data.adId;
        detail.sign = data.sign;
        detail.trackers = data.trackers;
        detail.deepLink = data.deepLink;
        detail.extra = data.extra;
        detail.type = data.type;
        return detail;
    }
}
