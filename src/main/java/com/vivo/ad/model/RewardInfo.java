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
}
