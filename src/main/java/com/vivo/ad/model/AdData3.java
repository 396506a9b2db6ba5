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
    private String rawJson;
    private String label;
    private String primaryDeeplink;
    private String secondaryDeeplink;
    private boolean expanded = false;
    private boolean visible = true;
    private String summary = "";
    private ArrayList<String> trackingUrls;
    private AdInfo mainAd;
    private AdInfo secondaryAd;
    private LinkedHashMap<Integer, LinkedList<VideoAdInfo>> adGroups;

    public AdData3(JSONObject jSONObject, AdConfig adConfig) {
        this.rawJson = jSONObject.toString();
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 181), jSONObject);
        this.brand = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 59), jSONObject);
        this.primaryUrl = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83), jSONObject);
        this.secondaryUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 57), jSONObject);
        this.expireTime = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 155), jSONObject, 0);
        this.secondaryDeeplink = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 218), jSONObject);
        this.primaryDeeplink = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 237), jSONObject);
        this.summary = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 222), jSONObject);
        this.shownState = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 179), jSONObject, 0);
        this.label = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 163), jSONObject);
        this.loadTimeout = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209), jSONObject, 5);
        JSONArray jSONArray = JsonParserUtil.getJSONArray(StringDecryptor.decodeAndDecrypt(new byte[]{}, 121), jSONObject);
        if (jSONArray != null) {
            this.typeCodes = JsonUtils.toIntegerList(jSONArray);
        }
        JSONArray jSONArray2 = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 191), jSONObject);
        if (jSONArray2 != null && jSONArray2.length() > 0) {
            int i = 0;
            while (i < jSONArray2.length()) {
                JSONObject optJSONObject = jSONArray2.optJSONObject(i);
                if (optJSONObject != null) {
                    AdInfo adInfo = new AdInfo(optJSONObject);
                    if (adInfo.getAdType() == 0 || adInfo.getAdType() == 1) {
                        this.mainAd = adInfo;
                    } else if (adInfo.getAdType() == 2) {
                        this.secondaryAd = adInfo;
                    } else {
                        adInfo.getAdType();
                    }
                    if (adConfig != null) {
                        adInfo.setCacheTime(adConfig.getCacheTime());
                    }
                }
                i++;
            }
        }
        JSONArray jSONArray3 = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 17), jSONObject);
        if (jSONArray3 != null && jSONArray3.length() > 0) {
            this.adGroups = new LinkedHashMap();
            this.trackingUrls = new ArrayList();
            for (int i2 = 0; i2 < jSONArray3.length(); i2++) {
                JSONObject optJSONObject2 = jSONArray3.optJSONObject(i2);
                int i3 = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 105), optJSONObject2);
                JSONArray jSONArray4 = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 109), optJSONObject2);
                LinkedList linkedList = new LinkedList();
                if (jSONArray4 != null) {
                    for (int i4 = 0; i4 < jSONArray4.length(); i4++) {
                        VideoAdInfo videoAdInfo = new VideoAdInfo(jSONArray4.optJSONObject(i4));
                        String url = videoAdInfo.getTitle();
                        if (videoAdInfo.isMaterialSizeValid()) {
                            this.trackingUrls.add(url);
                        }
                        linkedList.add(videoAdInfo);
                        if (adConfig != null) {
                            videoAdInfo.setCacheTime(adConfig.getCacheTime());
                        }
                    }
                    this.adGroups.put(Integer.valueOf(i3), linkedList);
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

    public String resolveUrl() {
        int i = this.mode;
        if (i == 1) {
            return this.primaryUrl;
        }
        return i == 2 ? this.secondaryUrl : "";
    }

    public String resolveDeepLink() {
        int i = this.mode;
        if (i == 1) {
            return this.primaryDeeplink;
        }
        return i == 2 ? this.secondaryDeeplink : "";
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
