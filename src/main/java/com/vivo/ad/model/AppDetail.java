package com.vivo.ad.model;

import android.text.TextUtils;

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

    public boolean isEnabled() {
        return getStatus() == 1;
    }

    public boolean isInstallable() {
        return !TextUtils.isEmpty(packageName);
    }

    private String versionName;
    private int versionCode;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getValue() {
        return getLevel();
    }
}
