package com.vivo.ad.model;

import org.json.JSONObject;

/** The app an ad installs or opens, as AdModel holds it: an AdTag (label, level). */
public class AppDetail extends AdTag {
    public AppDetail(JSONObject json) {
        super(json);
    }
}
