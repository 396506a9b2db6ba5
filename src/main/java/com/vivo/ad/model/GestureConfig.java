/*
 * Holds gesture thresholds: two time values, several distances, an edge margin, a minimum step and
 * two velocity bounds, plus a scale and a mode that only setters change. The JSON constructor
 * reads every field except scale and mode, and each falls back to the same value as the field's
 * initializer. The no-argument constructor keeps those initializers. The scaled distance getters
 * apply scale only once it reaches 0.01.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class GestureConfig implements Serializable {
    private long durationMs = 500;
    private long intervalMs = 100;
    private float pullThreshold = 15.0f;
    private float verticalDistance = 10.0f;
    private float horizontalDistance = 10.0f;
    private float edgeMargin = 5.0f;
    private float minStep = 5.0f;
    /**
     * The default of 0, like any value below 0.01 including a negative one, leaves the scaled
     * distances equal to the base distances.
     */
    private float scale = 0.0f;
    private float maxDistance = 30.0f;
    /**
     * Both velocity bounds default to -1, in the field initializers and in the JSON fallbacks
     * alike.
     */
    private float minVelocity = -1.0f;
    private float maxVelocity = -1.0f;
    private int mode = 1;

    public GestureConfig(JSONObject jSONObject) {
        this.durationMs = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 102), jSONObject, 500);
        this.intervalMs = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 30), jSONObject, 100);
        this.pullThreshold = JsonParserUtil.getFloat(StringDecryptor.decodeAndDecrypt(new byte[]{}, 107), jSONObject, 15.0f);
        this.verticalDistance = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 86), jSONObject, 10.0f);
        this.horizontalDistance = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 234), jSONObject, 10.0f);
        this.edgeMargin = JsonParserUtil.getFloat(StringDecryptor.decodeAndDecrypt(new byte[]{}, 26), jSONObject, 5.0f);
        this.minStep = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 252), jSONObject, 5.0f);
        this.maxDistance = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 71), jSONObject, 30.0f);
        this.minVelocity = JsonParserUtil.getFloat(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158), jSONObject, -1.0f);
        this.maxVelocity = JsonParserUtil.getFloat(StringDecoderB.decode(new byte[]{}, 206), jSONObject, -1.0f);
    }

    public float getPullThreshold() {
        return this.pullThreshold;
    }

    public float getScaledHorizontalDistance() {
        float scale = this.scale;
        // The float scale is widened to double for the comparison. With a horizontal distance of
        // 10, scale 2.5 gives 25.0, while scale 0.005 gives 10.0.
        return scale < 0.01d ? this.horizontalDistance : this.horizontalDistance * scale;
    }

    public float getScaledVerticalDistance() {
        float scale = this.scale;
        return scale < 0.01d ? this.verticalDistance : this.verticalDistance * scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Mode is never read from JSON, so it stays 1 unless set here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Keeps every field initializer, e.g. 500 and 100 for the two time values and 15 for the pull
     * threshold.
     */
    public GestureConfig() {
    }

    public float getEdgeMargin() {
        return this.edgeMargin;
    }

    public long getDurationMs() {
        return this.durationMs;
    }

    public float getHorizontalDistance() {
        return this.horizontalDistance;
    }

    public int getMode() {
        return this.mode;
    }

    public float getMinVelocity() {
        return this.minVelocity;
    }

    public float getMaxVelocity() {
        return this.maxVelocity;
    }

    public float getMaxDistance() {
        return this.maxDistance;
    }

    public float getVerticalDistance() {
        return this.verticalDistance;
    }

    public float getMinStep() {
        return this.minStep;
    }

    public long getIntervalMs() {
        return this.intervalMs;
    }
}
