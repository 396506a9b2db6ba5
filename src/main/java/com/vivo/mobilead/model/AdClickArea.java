/*
 * Holds one ad click in public, mutable fields that callers may read or write directly. create()
 * fills the touch point, the corner flag and the click config. Every other field keeps its Java
 * default (0, false or null) until a chained setter sets it. Each setter stores its argument
 * without checks and returns this, so calls chain in any order and a later call overwrites an
 * earlier one. Several setters only forward to another (setArea to withArea, setClickMode to
 * withMode, setBackUrlInfo to withJump, setClickScene to setClickConfig), so a subclass that
 * overrides the target also changes what the forwarder does.
 */
package com.vivo.mobilead.model;

import android.view.View;

/**
 * One click on an ad: where it was pressed and released, what was clicked, and the values the
 * jump and the click report carry. The clickable views build it with create() and the with* calls.
 */
public class AdClickArea {

    /**
     * rawX/rawY and x/y are stored exactly as passed; this class never converts one pair into the
     * other.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
    public boolean clicked;
    public boolean isReverse;
    public boolean cornerFlag;
    public ApiUrls.AdClickConfig clickConfig;
    public View view;
    public String adKey;
    public boolean autoDownload;
    public boolean secondaryTrigger;
    public double slideStart;
    public double slideEnd;
    public int mode;
    public double value;

    public String positionId;
    public String slotId;
    public String sourceTag;
    public String areaName;
    public String areaTag;
    public String extraParam;
    public String extraData;
    public String internalUrl;
    public String externalUrl;
    public String source;
    public String sourceAppend;
    public String clickTag;
    public BackUrlInfo jumpExtra;
    public int eventType;
    public int reportScene;
    public int reportSource;
    public int downloadFlow;
    public int clickType;
    public int defaultCode;
    public int jumpCode;
    public int jumpResult;
    public int triggerType;
    public int position;
    public int sourceId;
    public String page;
    public int area;
    public int type;
    public int areaId;
    public int areaType;
    public int subArea;
    public int areaSource;
    public int areaVersion;
    public int sceneType;
    public int clickSource;
    public int extraFlag;
    public int skipTime;

    /**
     * The boolean argument goes to cornerFlag, so clicked stays false and view stays null.
     * AdConfig.create has a different parameter list and stores its boolean in clicked instead.
     */
    public static AdClickArea create(int rawX, int rawY, int x, int y, boolean cornerFlag, ApiUrls.AdClickConfig config) {
        AdClickArea area = new AdClickArea();
        area.rawX = rawX;
        area.rawY = rawY;
        area.x = x;
        area.y = y;
        area.cornerFlag = cornerFlag;
        area.clickConfig = config;
        return area;
    }

    public AdClickArea withView(View view) {
        this.view = view;
        return this;
    }

    public AdClickArea withJump(BackUrlInfo jumpExtra) {
        this.jumpExtra = jumpExtra;
        return this;
    }

    public AdClickArea withArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickArea withMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdClickArea withValue(double value) {
        this.value = value;
        return this;
    }

    public AdClickArea setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickArea setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdClickArea setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdClickArea setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdClickArea setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdClickArea setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    public AdClickArea setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdClickArea setJumpCode(int jumpCode) {
        this.jumpCode = jumpCode;
        return this;
    }

    public AdClickArea setJumpResult(int jumpResult) {
        this.jumpResult = jumpResult;
        return this;
    }

    public AdClickArea setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    // the clickable views' setters

    public AdClickArea setRawX(double rawX) {
        // Narrows by a plain int cast, which truncates toward zero: 12.9 becomes 12 and -3.7
        // becomes -3. The call to setRawX(int) is virtual, so on an AdConfig or ClickInfo their
        // override stores the value.
        return setRawX((int) rawX);
    }

    public AdClickArea setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickArea setRawY(double rawY) {
        // Same truncating cast as setRawX(double); AdConfig also overrides setRawY(int), and on
        // such an object its version runs.
        return setRawY((int) rawY);
    }

    public AdClickArea setX(int x) {
        this.x = x;
        return this;
    }

    public AdClickArea setY(int y) {
        this.y = y;
        return this;
    }

    /**
     * Forwards to withArea, so both names write the same area field. AdConfig overrides this
     * method and writes area directly.
     */
    public AdClickArea setArea(int area) {
        return withArea(area);
    }

    /** Where the click came from (a widget, an interaction ...). */
    public AdClickArea setClickConfig(ApiUrls.AdClickConfig clickConfig) {
        this.clickConfig = clickConfig;
        return this;
    }

    public AdClickArea setClickScene(ApiUrls.AdClickConfig clickConfig) {
        return setClickConfig(clickConfig);
    }

    /** The ad's key, which the click report carries. */
    public AdClickArea setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    /** Whether the click starts the app's download at once. */
    public AdClickArea setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    /**
     * Forwards to withJump, which fills jumpExtra. AdConfig overrides this method to fill its own
     * backUrlInfo field, so on an AdConfig this call leaves jumpExtra unset.
     */
    public AdClickArea setBackUrlInfo(BackUrlInfo backUrlInfo) {
        return withJump(backUrlInfo);
    }

    /** The scene the click's report names (the reward view's report scene). */
    public AdClickArea setScene(int scene) {
        // The value is stored in reportScene; the class has no field named scene.
        this.reportScene = scene;
        return this;
    }

    public AdClickArea setClickMode(int mode) {
        return withMode(mode);
    }

    /** Where a slide that made the click started and ended. */
    public AdClickArea setSlideStart(double slideStart) {
        this.slideStart = slideStart;
        return this;
    }

    public AdClickArea setSlideEnd(double slideEnd) {
        this.slideEnd = slideEnd;
        return this;
    }

    /** The source (DSP) of the ad. */
    public AdClickArea setAdSource(int adSource) {
        // Writes the int sourceId. On an AdConfig, the String field of the same name is a separate
        // field that only AdConfig.setSourceId writes.
        this.sourceId = adSource;
        return this;
    }

    /** Whether the click came from the ad's second trigger (its end card). */
    public AdClickArea setSecondaryTrigger(boolean secondaryTrigger) {
        this.secondaryTrigger = secondaryTrigger;
        return this;
    }
}
