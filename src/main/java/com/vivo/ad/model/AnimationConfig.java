/*
 * Carries timing, text size and margin settings for an animated element, each starting at a fixed
 * default and optionally overwritten from JSON. The JSON constructor passes those same defaults to
 * the parser as fallbacks. A separate scale, set only through setScale, multiplies the top and
 * bottom margins when a caller asks for the scaled values.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AnimationConfig implements Serializable {
    private long durationMs = 500;
    private long intervalMs = 100;
    private float textSize = 15; // 字号
    private float marginTop = 10; // 与上方内容的间距
    private float marginBottom = 10; // 与下方内容的间距
    private float marginLeft = 5;// 与左侧内容的间距
    private float marginRight = 5;// 与右侧内容的间距
    // Scale factor for the scaled margins; values below 0.01 leave them unscaled.
    private float scale = 0;


    public AnimationConfig() {
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * The scale is not read here, so it stays 0 and the scaled getters return raw margins until
     * setScale is called with at least 0.01.
     */
    public AnimationConfig(JSONObject json) {
        this.durationMs = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 155),
                json, 500);
        this.intervalMs = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 167),
                json, 100);
        this.textSize = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 32),
                json, 15);
        this.marginTop = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 75),
                json, 10);
        this.marginBottom = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 173),
                json, 10);
        this.marginLeft = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 98),
                json, 5);
        this.marginRight = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 237),
                json, 5);
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Example: marginTop 10 with scale 1.5 gives 15, while scale 0 or 0.005 falls under the 0.01
     * cutoff and gives 10 unchanged. Negative scales also count as below the cutoff.
     */
    public float getScaledMarginTop() {
        if (scale < 0.01) {
            return marginTop;
        }
        return marginTop * scale;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Uses the same cutoff as the top margin; the left and right margins have no scaled getter.
     */
    public float getScaledMarginBottom() {
        if (scale < 0.01) {
            return marginBottom;
        }
        return marginBottom * scale;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }
}
