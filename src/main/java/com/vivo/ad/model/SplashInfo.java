package com.vivo.ad.model;

import org.json.JSONObject;

/** The splash part of an ad: an AdDetail (title, url, icon, content). */
public class SplashInfo extends AdDetail {
    public SplashInfo(JSONObject json) {
        super(json);
    }
}
