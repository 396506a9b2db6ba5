package com.vivo.ad.model;

import org.json.JSONObject;

/** The app an ad installs or opens, as AdModel holds it: an AdTag (label, level). */
public class AppDetail extends AdTag {
    public AppDetail(JSONObject json) {
        super(json);
    }

    // Read by the report code (AdReportUtil, ReportUtil): its name is its label
    private String packageName;

    public String getName() {
        return getLabel();
    }

    public String getPackageName() {
        return packageName;
    }
}
