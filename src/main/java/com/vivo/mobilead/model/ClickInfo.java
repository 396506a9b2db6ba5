/*
 * Adds a slide type and a ratio to AdConfig and re-declares the chained setters so each returns
 * ClickInfo. This lets one chain mix inherited setters with setSlideType and setRatio. Each
 * override only calls the parent's setter and returns this. The getters expose, under read-only
 * names, the touch and timing fields that AdConfig and AdClickArea hold.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;

/** A click that a touch ad's slide or tap made: an AdConfig with the slide's kind and ratio, built in one chain. */
public class ClickInfo extends AdConfig {

    public int slideType;
    public double ratio;

    public ClickInfo setSlideType(int slideType) {
        this.slideType = slideType;
        return this;
    }

    public ClickInfo setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    /**
     * Without this override, setRawX would return AdConfig and a following setSlideType or
     * setRatio would not compile. The same holds for each override below.
     */
    @Override
    public ClickInfo setRawX(int rawX) {
        super.setRawX(rawX);
        return this;
    }

    @Override
    public ClickInfo setRawY(int rawY) {
        super.setRawY(rawY);
        return this;
    }

    @Override
    public ClickInfo setX(int x) {
        super.setX(x);
        return this;
    }

    @Override
    public ClickInfo setY(int y) {
        super.setY(y);
        return this;
    }

    @Override
    public ClickInfo setSlideClick(boolean slideClick) {
        super.setSlideClick(slideClick);
        return this;
    }

    @Override
    public ClickInfo setAd(AdData adData) {
        super.setAd(adData);
        return this;
    }

    @Override
    public ClickInfo setAd(AdInfo adInfo) {
        // Goes through AdConfig.setAd(AdInfo) to setAdInfo, which ClickInfo does not override, so
        // the value lands in adInfo.
        super.setAd(adInfo);
        return this;
    }

    @Override
    public ClickInfo setTriggerType(int triggerType) {
        super.setTriggerType(triggerType);
        return this;
    }

    @Override
    public ClickInfo setClickArea(String clickAreaName) {
        super.setClickArea(clickAreaName);
        return this;
    }

    @Override
    public ClickInfo setView(View view) {
        super.setView(view);
        return this;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public long getDownTime() {
        return downTime;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    public long getUpTime() {
        return upTime;
    }

    public int getClickType() {
        return clickType;
    }

    /**
     * Only the value 1 counts: a longClick of 0 or 2 reads as false.
     */
    public boolean isLongClick() {
        return longClick == 1;
    }

    public boolean isSlideClick() {
        return slideClick;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    @Override
    public ClickInfo setAdTypeKey(Enum<?> typeKey) {
        super.setAdTypeKey(typeKey);
        return this;
    }
}
