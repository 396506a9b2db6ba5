/*
 * Parses a default list of ClickAreaConfig entries and a list of AdData2 region rules from JSON.
 * findAds then chooses which list applies to a rectangle given by its four edges. Parsing runs
 * inside one try block, so a failure is logged and keeps whatever was already added. Both lists
 * start empty and are never replaced.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStrategy implements Serializable {
    private List<ClickAreaConfig> ads = new ArrayList();
    private List<AdData2> regionRules = new ArrayList();

    public AdStrategy(JSONObject jSONObject) {
        try {
            JSONArray adsArray = JsonParserUtil.getJSONArray(StringDecryptor.decodeAndDecrypt(new byte[]{98, 119, 90, 49, 72, 107, 119, 112, 83, 106, 53, 78, 10}, 29), jSONObject);
            // JSONArray.getJSONObject throws on a non-object element, which jumps to the catch and
            // ends all further parsing.
            if (adsArray != null && adsArray.length() > 0) {
                for (int i = 0; i < adsArray.length(); i++) {
                    JSONObject adJson = adsArray.getJSONObject(i);
                    if (adJson != null) {
                        this.ads.add(new ClickAreaConfig(adJson));
                    }
                }
            }
            // Rules are parsed after the default ads, so a failure in the ads array also leaves
            // regionRules empty, and findAds then returns the default list.
            JSONArray rulesArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 168), jSONObject);
            if (rulesArray != null && rulesArray.length() > 0) {
                for (int i = 0; i < rulesArray.length(); i++) {
                    JSONObject ruleJson = rulesArray.getJSONObject(i);
                    if (ruleJson != null) {
                        this.regionRules.add(new AdData2(ruleJson));
                    }
                }
            }
        } catch (Throwable th) {
            String prefix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 226);
            VOpenLog.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 154), prefix + th.getMessage());
        }
    }

    /**
     * An inverted rectangle skips the rules, e.g. findAds(10, 20, 5, 40) has right below left and
     * returns the default list. For findAds(0, 0, 100, 100), if the first rule's area does not
     * contain it and the second rule has no area, the second rule's list is returned.
     */
    public List<ClickAreaConfig> findAds(int left, int top, int right, int bottom) {
        List<AdData2> list;
        // The first rule without an area, or whose area matches, wins; otherwise the default list is used.
        if (right >= left && bottom >= top && (list = this.regionRules) != null && !list.isEmpty()) {
            for (AdData2 adData2 : this.regionRules) {
                // The edges are passed to contains in left, top, right, bottom order, and the JSON
                // order of the rules sets their priority.
                if (adData2 == null || adData2.getMainInfo() == null || adData2.getMainInfo().contains(left, top, right, bottom)) {
                    return adData2 != null ? adData2.getAdList() : null;
                }
            }
        }
        return this.ads;
    }
}
