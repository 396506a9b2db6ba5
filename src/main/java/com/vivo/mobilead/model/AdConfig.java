/*
 * Extends AdClickArea with the values a reported click carries: the ad objects, slide ratios and
 * distance, download state, template and component data, and timing. Many setters override the
 * parent's with the return type narrowed to AdConfig, so a chain started with create() can keep
 * reaching AdConfig's own setters. Each setter still only stores its argument and returns this.
 * Some names write different fields than in the parent: sourceId here is a String that hides the
 * parent's int, setBackUrlInfo fills backUrlInfo, and setJump fills jump, and neither touches the
 * parent's jumpExtra.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;

/**
 * One click on an ad view as the AdCallback views report it: an AdClickArea (where it was pressed,
 * raw and in the view, and what was clicked) with the values its jump and report carry. Built with
 * create() and the set* calls.
 */
public class AdConfig extends AdClickArea {

    /**
     * Any enum constant fits, so the callers of create() and setAdTypeKey decide which enum a
     * click carries.
     */
    public Enum<?> typeKey;
    public BackUrlInfo jump;
    public double ratioX;
    public double ratioY;
    public double distance;
    public int clickArea;
    public int clickX;
    public int offsetX;
    public int offsetY;
    public int swipeType;
    public int downloadStatus;
    public boolean downloadFlag;
    public boolean directDownload;
    /** The source's id as text (AdClickArea's sourceId is the numeric one). */
    public String sourceId;
    public String clickAreaName;
    public int actionType;
    public AdInfo adInfo;
    public int clickY;
    public int sourceType;
    public int targetStatus;
    public int adType;
    public String templateName;
    public BackUrlInfo backUrlInfo;
    public View webView;
    public boolean slideClick;
    public AdData adData;
    /** The request and position of the clicked ad, its report type and whether its video was muted. */
    public String posId;
    public String requestId;
    public int reportType;
    public boolean muted;
    /** The ad type key that the click's dispatch report carries; none unless set. */
    public RequestConfig.AdTypeKey dispatchInfo;

    /**
     * Stores the boolean in clicked and the enum in typeKey. cornerFlag and clickConfig, which
     * AdClickArea.create sets, stay false and null.
     */
    public static AdConfig create(int rawX, int rawY, int x, int y, boolean clicked, Enum<?> typeKey) {
        AdConfig config = new AdConfig();
        config.rawX = rawX;
        config.rawY = rawY;
        config.x = x;
        config.y = y;
        config.clicked = clicked;
        config.typeKey = typeKey;
        return config;
    }

    public AdConfig setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * Overrides AdClickArea.withView only to return AdConfig. Both names end in setView and write
     * the inherited view field.
     */
    public AdConfig withView(View view) {
        return setView(view);
    }

    /**
     * Overrides the parent's setArea, which forwards to withArea. This version writes area
     * directly, so an override of withArea does not affect it.
     */
    public AdConfig setArea(int area) {
        this.area = area;
        return this;
    }

    public AdConfig setJump(BackUrlInfo jump) {
        this.jump = jump;
        return this;
    }

    public AdConfig setRatioX(double ratioX) {
        this.ratioX = ratioX;
        return this;
    }

    public AdConfig setRatioY(double ratioY) {
        this.ratioY = ratioY;
        return this;
    }

    public AdConfig setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public AdConfig setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdConfig setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    /**
     * The compiler picks the overload by argument type: setClickArea(3) writes the int clickArea,
     * while setClickArea("btn") writes clickAreaName. Neither touches the inherited area field.
     */
    public AdConfig setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdConfig setClickX(int clickX) {
        this.clickX = clickX;
        return this;
    }

    public AdConfig setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public AdConfig setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public AdConfig setSwipeType(int swipeType) {
        this.swipeType = swipeType;
        return this;
    }

    public AdConfig setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
        return this;
    }

    public AdConfig setDownloadFlag(boolean downloadFlag) {
        this.downloadFlag = downloadFlag;
        return this;
    }

    public AdConfig setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    /**
     * Writes the String sourceId declared in this class; the inherited int sourceId, which
     * setAdSource sets, is left as it was.
     */
    public AdConfig setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdConfig setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdConfig setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdConfig setX(int x) {
        this.x = x;
        return this;
    }

    public AdConfig setY(int y) {
        this.y = y;
        return this;
    }

    /** The name of the clicked area, as the template names it. */
    public AdConfig setClickArea(String clickAreaName) {
        this.clickAreaName = clickAreaName;
        return this;
    }

    public AdConfig setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public AdConfig setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public AdConfig setClickY(int clickY) {
        this.clickY = clickY;
        return this;
    }

    public AdConfig setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdConfig setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdConfig setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdConfig setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
        return this;
    }

    public AdConfig setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdConfig setTemplateName(String templateName) {
        this.templateName = templateName;
        return this;
    }

    /**
     * Writes backUrlInfo, not the parent's jumpExtra nor this class's jump, so one click can carry
     * three separate back-URL values.
     */
    public AdConfig setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    /** The web page the click came from. */
    public AdConfig setWebView(View webView) {
        this.webView = webView;
        return this;
    }

    /** Whether the click was a slide. */
    public AdConfig setSlideClick(boolean slideClick) {
        this.slideClick = slideClick;
        return this;
    }

    /**
     * Two overloads chosen by argument type: an AdData goes to adData, while an AdInfo is
     * forwarded to setAdInfo and lands in adInfo.
     */
    public AdConfig setAd(AdData adData) {
        this.adData = adData;
        return this;
    }

    public AdConfig setAd(AdInfo adInfo) {
        return setAdInfo(adInfo);
    }

    // Filled by AdUtils2 from the clicked and rendered views (their click, component and close-area infos)
    public long downTime;
    public long upTime;
    public int longClick;
    public String extraInfo;
    public String trackInfo;
    public org.json.JSONArray adComponents;
    public org.json.JSONArray closeComponents;
    public org.json.JSONArray buttonComponents;
    public String closeArea;
    /**
     * Starts as an empty ArrayList on every instance, so code can add to it without a null check
     * unless someone reassigns the public field.
     */
    public java.util.List<String> closeAreas = new java.util.ArrayList<>();
    public android.graphics.Rect renderRect;
    public int clickAreaType;
    public com.vivo.ad.model.AdRect clickRect;
    public long showDuration;
    public boolean checkViewRects;
    /**
     * Overwrites the typeKey given to create(); ClickInfo overrides this so its chain stays typed
     * as ClickInfo.
     */
    public AdConfig setAdTypeKey(Enum<?> typeKey) {
        this.typeKey = typeKey;
        return this;
    }
}
