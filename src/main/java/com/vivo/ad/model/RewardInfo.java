package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.List;

/** The reward part of an ad: tracking info whose click list holds the reward's values. */
public class RewardInfo extends TrackingInfo {
    public RewardInfo(JSONObject json) {
        super(json);
    }

    public List<String> getValues() {
        return getClickUrls();
    }

    public String getId() {
        return getLandingUrl();
    }

    // Read by the report code (AdReportUtil, ReportUtil): the reward id is its id; the others keep their defaults
    private String packageName;
    private String rawJson;
    private String score;

    public String getPackageName() {
        return packageName;
    }

    public String getRawJson() {
        return rawJson;
    }

    public String getRewardId() {
        return getId();
    }

    public String getScore() {
        return score;
    }

    private String imageSize;

    public String getSummary() {
        return getDescription();
    }

    public List<String> getImageUrls() {
        return getValues();
    }

    public String getImageSize() {
        return imageSize;
    }
}
