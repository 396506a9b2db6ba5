/*
 * Holds a size and position read from JSON, using -1 for any value that is missing, plus three
 * optional multipliers applied by the scaled getters. A multiplier of about 0.01 or less counts as
 * unset, and the getter then returns the raw value. The setters let callers build or adjust an
 * instance without JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdSizeInfo implements Serializable {

    /**
     * The multipliers start at 0, meaning unset, while the four measures start at -1 so the
     * validity checks fail until real values arrive.
     */
    private float scale = 0;
    private float widthFactor = 0;
    private float altFactor = 0;
    private float height = -1;
    private float width = -1;
    private float radius = -1;
    private float ratio = -1;

    public AdSizeInfo(JSONObject json) {
        width = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 146), json, -1);
        height = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 105), json, -1);
        radius = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 49), json, -1);
        ratio = JsonParserUtil.getFloat(StringDecoder.decodeString(new byte[]{}, 27), json, -1);
    }

    public float getScaledRatio() {
        // Example: ratio 40 with scale 0.5 gives 20, while scale 0 returns the raw 40.
        return scale < 0.01 ? ratio : ratio * scale;
    }

    public float getAltScaledRatio() {
        return altFactor < 0.01 ? ratio : ratio * altFactor;
    }

    /**
     * widthFactor scales width here and radius in getAdjustedRadius, while altFactor scales height
     * and ratio; setWidthScale and setHeightScale are aliases that set these two.
     */
    public float getFactoredWidth() {
        return widthFactor <= 0.01 ? width : width * widthFactor;
    }

    public float getFactoredHeight() {
        return altFactor <= 0.01 ? height : height * altFactor;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidthFactor(float widthFactor) {
        this.widthFactor = widthFactor;
    }

    public void setAltFactor(float altFactor) {
        this.altFactor = altFactor;
    }

    /**
     * Leaves every measure at -1, so isValid and hasValidRatio stay false until the setters supply
     * non-negative values.
     */
    public AdSizeInfo() {
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getScaledHeight() {
        return scale <= 0.01 ? height : height * scale;
    }

    public float getScaledRadius() {
        return scale <= 0.01 ? radius : radius * scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getScaledWidth() {
        return scale <= 0.01 ? width : width * scale;
    }

    public float getAdjustedRadius() {
        return widthFactor < 0.01 ? radius : radius * widthFactor;
    }

    public float getRatio() {
        return ratio;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Checks only ratio and radius, so it can pass while width or height is still -1; isValid
     * checks all four.
     */
    public boolean hasValidRatio() {
        return !(ratio < 0) && !(radius < 0);
    }

    public boolean isValid() {
        return !(width < 0) && !(height < 0) && !(ratio < 0) && !(radius < 0);
    }

    // width and height as given; radius and ratio are the x and y offsets of the area
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getOffsetX() {
        return radius;
    }

    public float getOffsetY() {
        return ratio;
    }

    public void setWidthScale(float widthScale) {
        setWidthFactor(widthScale);
    }

    public void setHeightScale(float heightScale) {
        setAltFactor(heightScale);
    }
}
