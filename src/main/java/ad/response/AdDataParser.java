/*
 * Copies the fields of one ad's JSON object into the public fields of an AdData2, overwriting what
 * the object held. Missing strings become empty text through optString and missing numbers become
 * zero. Nested objects are built into their own types: materials, attachment, ext and status. The
 * two tracker arrays fill the exposure and click URL lists of a new AdTracker, which is stored in
 * wechatAppData.
 */
package ad.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills an AdData2 from its ad's JSON: texts, URLs, type and category, score, materials,
 * attachment, extra info, cache status and trackers.
 */
public class AdDataParser {

    public static void parse(AdData2 ad, JSONObject json) {
        ad.appName = json.optString("app_name");
        ad.packageName = json.optString("package_name");
        ad.desc = json.optString("desc");
        ad.iconUrl = json.optString("icon_url");
        ad.actionText = json.optString("action_text");
        ad.landingUrl = json.optString("landing_url");
        ad.clickUrl = json.optString("click_url");
        ad.videoUrl = json.optString("video_url");
        ad.token = json.optString("token");
        ad.requestId = json.optString("request_id");
        ad.adType = json.optInt("ad_type");
        ad.appCategory = json.optInt("app_category");
        ad.score = json.optDouble("score", 0);
        // Each call starts a new list. Entries of materials that are not JSON objects are skipped.
        ad.materials = new ArrayList<>();
        JSONArray materials = json.optJSONArray("materials");
        for (int i = 0; materials != null && i < materials.length(); i++) {
            JSONObject material = materials.optJSONObject(i);
            if (material != null) {
                ad.materials.add(new AdMaterial(material));
            }
        }
        JSONObject attachment = json.optJSONObject("attachment");
        // attachment and dataHolder stay null when their object is absent. adInfo always gets an
        // ExtraInfo, whose count is 0 in that case.
        ad.attachment = attachment == null ? null : new AdAttachment(attachment);
        ad.adInfo = new ExtraInfo(json.optJSONObject("ext"));
        JSONObject status = json.optJSONObject("status");
        ad.dataHolder = status == null ? null : new AdResponseStatus(status);
        ad.wechatAppData = new AdTracker();
        addAll(ad.wechatAppData.exposureUrls, json.optJSONArray("exposure_trackers"));
        addAll(ad.wechatAppData.clickUrls, json.optJSONArray("click_trackers"));
    }

    private static void addAll(List<String> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each array slot adds exactly one entry, so the lists keep the array's length and
            // order.
            list.add(array.optString(i));
        }
    }
}
