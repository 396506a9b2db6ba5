package com.vivo.mobilead.model;

import android.view.View;

/**
 * One click on an ad: where it was pressed and released, what was clicked, and the values the
 * jump and the click report carry. The clickable views build it with create() and the with* calls.
 */
public class AdClickArea {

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
    public int page;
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
}
