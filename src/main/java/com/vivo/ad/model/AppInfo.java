/*
 * Parses an app download description from a JSON object into strings, a size, a click action and a
 * countdown, and keeps the full JSON text alongside. A template type, not read from the JSON and
 * starting at 1, picks which parsed URL getActionUrl and getTypedDownloadUrl return. The install
 * and visibility flags start as not installed and visible, change only through setters, and drive
 * the enabled, available and installable answers. Several other fields are only read, never
 * assigned, in this class.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AppInfo implements  Serializable{

    private int templateType = 1;
    private int clickAction;
    private long size;
    private boolean installed = false;
    private boolean visible = true;
    private int countdown;

    /**
     * Starts empty, but the constructor overwrites it with whatever the parser returns.
     */
    private String versionName = "";
    private String appName;
    private String developer;
    private String privacyUrl;
    private String permissionUrl;
    private String downloadUrl;
    private String deeplink;
    private String iconUrl;
    private String rawJson;


    public AppInfo(JSONObject json) {
        // Runs first, so the whole JSON text is kept, including keys the rest of the constructor
        // ignores. A null json throws NullPointerException here before any field is read.
        rawJson = json.toString();
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 198),
				json);
        developer = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 59),
				json);
        permissionUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 109),
				json);
        privacyUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 74),
				json);
        // Passes 0 as the size fallback; the countdown read below passes 5.
        size = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 197),
				json, 0L);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 133),
				json);
        downloadUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 253),
				json);
        versionName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 229),
				json);
        clickAction = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 72),
				json, 0);
        deeplink = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 198),
				json);
        countdown = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 74),
				json,5);
    }

    public String getVersionName() { return versionName;
    }
    public String getDeeplink() {
        return deeplink;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
    public String getPermissionUrl() {
        return permissionUrl;
    }

    /**
     * Overwrites any parsed click action with 1 and returns 1, whatever the previous value was.
     */
    public int markClickAction() {
        clickAction = 1;
        return clickAction;
    }

    public String getRawJson() {
        return rawJson;
    }

    public int getTemplateType() {
        return templateType;
    }


    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    /**
     * Example: template 1 returns the permission URL, 2 returns the privacy URL, and any other
     * value such as 3 returns the empty string rather than null.
     */
    public String getActionUrl() {
        String url = "";
        if (templateType == 1) {
            url = permissionUrl;
        } else if (templateType == 2) {
            url = privacyUrl;
        }
        return url;
    }

    /**
     * Selects the same way as getActionUrl: template 1 gives the download URL, 2 gives the icon
     * URL, and any other value an empty string.
     */
    public String getTypedDownloadUrl() {
        String url = "";
        if (templateType == 1) {
            url = downloadUrl;
        } else if (templateType == 2) {
            url = iconUrl;
        }
        return url;
    }

    public long getSize() {
        return size;
    }
    public int getCountdown() {
        return countdown;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppVersion() {
        return versionName;
    }

    // Read by the report code (AdReportUtil, ReportUtil): enabled and available when visible, installable when not installed
    private String packageName;
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * isEnabled and isAvailable both mirror the visible flag, so setVisible(false) turns both off
     * at once.
     */
    public boolean isEnabled() {
        return isVisible();
    }

    public boolean isInstallable() {
        return !isInstalled();
    }

    public boolean isAvailable() {
        return isVisible();
    }

    // Read by ImageModeResolver (the video's picture mode); the ad JSON parsed here carries neither
    private int installCount;
    private int targetSdk;

    public int getInstallCount() {
        return installCount;
    }

    public int getTargetSdk() {
        return targetSdk;
    }

    // the app's media (AdUtils.getMaterialUrl); not in the parsed JSON
    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }
}
