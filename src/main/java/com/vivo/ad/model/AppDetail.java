package com.vivo.ad.model;

import org.json.JSONObject;

/** The app an ad installs or opens, as AdModel holds it: an AppInfo2. */
public class AppDetail extends AppInfo2 {
    public AppDetail(JSONObject json, int mode) {
        super(json, mode);
    }
}
