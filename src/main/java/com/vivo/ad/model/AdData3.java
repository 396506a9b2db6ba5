/*
 * Parses one ad response object into a serializable model holding text and link fields, an expiry
 * time, a load timeout, optional integer type codes, at most one main and one secondary AdInfo,
 * and integer-keyed groups of VideoAdInfo entries. All parsing happens once in the constructor.
 * Afterwards only mode, expanded, visible and the shown state change. The mode, 1 by default,
 * chooses which URL and deep-link pair resolveUrl and resolveDeepLink return. When an AdConfig is
 * supplied, its cache time is copied onto each parsed AdInfo and VideoAdInfo.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData3 implements Serializable {
    private int shownState;
    private String title;
    private String brand;
    private long expireTime;
    private int loadTimeout;
    private List<Integer> typeCodes;
    private int mode = 1;
    private String secondaryUrl;
    private String primaryUrl;
    /**
     * Captured from the whole input object before any single field is read.
     */
    private String rawJson;
    private String label;
    private String primaryDeeplink;
    private String secondaryDeeplink;
    private boolean expanded = false;
    private boolean visible = true;
    private String summary = "";
    /**
     * Holds only the URLs of group videos whose material size check passes, and stays null when
     * the groups array is absent or empty.
     */
    private ArrayList<String> trackingUrls;
    private AdInfo mainAd;
    private AdInfo secondaryAd;
    /**
     * Keeps the order of the groups array; a repeated group key replaces the earlier list but
     * keeps the key's first position, as LinkedHashMap.put does.
     */
    private LinkedHashMap<Integer, LinkedList<VideoAdInfo>> adGroups;

    public AdData3(JSONObject jSONObject, AdConfig adConfig) {
        this.rawJson = jSONObject.toString();
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 181), jSONObject);
        this.brand = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 59), jSONObject);
        this.primaryUrl = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83), jSONObject);
        this.secondaryUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 57), jSONObject);
        // A missing expiry reads as 0, while the load timeout below falls back to 5.
        this.expireTime = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 155), jSONObject, 0);
        this.secondaryDeeplink = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 218), jSONObject);
        this.primaryDeeplink = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 237), jSONObject);
        this.summary = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 222), jSONObject);
        this.shownState = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179), jSONObject, 0);
        this.label = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 163), jSONObject);
        this.loadTimeout = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209), jSONObject, 5);
        JSONArray typeCodesArray = JsonParserUtil.getJSONArray(StringDecryptor.decodeAndDecrypt(new byte[]{}, 121), jSONObject);
        // Without the array, typeCodes stays null, so callers of getTypeCodes must handle null.
        if (typeCodesArray != null) {
            this.typeCodes = JsonUtils.toIntegerList(typeCodesArray);
        }
        JSONArray adsArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 191), jSONObject);
        if (adsArray != null && adsArray.length() > 0) {
            int i = 0;
            while (i < adsArray.length()) {
                JSONObject adJson = adsArray.optJSONObject(i);
                if (adJson != null) {
                    AdInfo adInfo = new AdInfo(adJson);
                    // Types 0 and 1 both fill mainAd and type 2 fills secondaryAd; a later entry
                    // of the same kind overwrites an earlier one, so the last match in the array
                    // wins.
                    if (adInfo.getAdType() == 0 || adInfo.getAdType() == 1) {
                        this.mainAd = adInfo;
                    } else if (adInfo.getAdType() == 2) {
                        this.secondaryAd = adInfo;
                    } else {
                        adInfo.getAdType();
                    }
                    // The cache time is set on every parsed entry, whatever its type.
                    if (adConfig != null) {
                        adInfo.setCacheTime(adConfig.getCacheTime());
                    }
                }
                i++;
            }
        }
        JSONArray groupsArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 17), jSONObject);
        if (groupsArray != null && groupsArray.length() > 0) {
            // Both collections are created only here, so an absent or empty groups array leaves
            // getAdGroups and getTrackingUrls returning null.
            this.adGroups = new LinkedHashMap();
            this.trackingUrls = new ArrayList();
            for (int i = 0; i < groupsArray.length(); i++) {
                JSONObject groupJson = groupsArray.optJSONObject(i);
                int groupKey = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 105), groupJson);
                JSONArray videosArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 109), groupJson);
                LinkedList linkedList = new LinkedList();
                // A group with no videos array is left out of the map, while a group with an empty
                // array maps to an empty list.
                if (videosArray != null) {
                    for (int j = 0; j < videosArray.length(); j++) {
                        VideoAdInfo videoAdInfo = new VideoAdInfo(videosArray.optJSONObject(j));
                        String url = videoAdInfo.getUrl();
                        // Every video joins its group list, but its URL goes into trackingUrls
                        // only when the size check passes.
                        if (videoAdInfo.isMaterialSizeValid()) {
                            this.trackingUrls.add(url);
                        }
                        linkedList.add(videoAdInfo);
                        if (adConfig != null) {
                            videoAdInfo.setCacheTime(adConfig.getCacheTime());
                        }
                    }
                    this.adGroups.put(Integer.valueOf(groupKey), linkedList);
                }
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Mode 1 gives primaryUrl, mode 2 gives secondaryUrl, and any other mode gives an empty
     * string, e.g. after setMode(3).
     */
    public String resolveUrl() {
        int mode = this.mode;
        if (mode == 1) {
            return this.primaryUrl;
        }
        return mode == 2 ? this.secondaryUrl : "";
    }

    public String resolveDeepLink() {
        int mode = this.mode;
        if (mode == 1) {
            return this.primaryDeeplink;
        }
        return mode == 2 ? this.secondaryDeeplink : "";
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Integer> getTypeCodes() {
        return this.typeCodes;
    }

    public AdInfo getMainAd() {
        return this.mainAd;
    }

    public String getSummary() {
        return this.summary;
    }

    public ArrayList<String> getTrackingUrls() {
        return this.trackingUrls;
    }

    public String getLabel() {
        return this.label;
    }

    public LinkedHashMap<Integer, LinkedList<VideoAdInfo>> getAdGroups() {
        return this.adGroups;
    }

    public String getSecondaryUrl() {
        return this.secondaryUrl;
    }

    public String getPrimaryUrl() {
        return this.primaryUrl;
    }

    public AdInfo getSecondaryAd() {
        return this.secondaryAd;
    }

    /**
     * Overwrites whatever shown state was parsed and returns that same constant 1.
     */
    public int markShown() {
        this.shownState = 1;
        return 1;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public int getMode() {
        return this.mode;
    }

    public String getTitle() {
        return this.title;
    }

    public String getBrand() {
        return this.brand;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getLoadTimeout() {
        return this.loadTimeout;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isExpanded() {
        return this.expanded;
    }
}
