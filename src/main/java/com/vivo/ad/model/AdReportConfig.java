/*
 * Reads a report configuration from one JSON object: six long time values, four float ratios,
 * three counts and an optional nested AdStrategy. Every field read from JSON is set once in the
 * constructor and only returned by the getters.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdReportConfig implements Serializable {
    private long exposureTime;
    private long clickTime;
    private long startTime;
    private long endTime;
    private long delayTime;
    private long interval;
    private float ratioX;
    private float ratioY;
    private float ratioZ;
    private float ratioW;
    /**
     * These zero initializers are overwritten when the constructor reads the counts.
     */
    private int countA = 0;
    private int countB = 0;
    private int countC = 0;
    /**
     * Stays null when the nested object is absent, so callers of getExtra must check for null.
     */
    private AdStrategy extra;

    public AdReportConfig(JSONObject json) {
        // The long and float reads pass no explicit fallback, unlike the count reads below, which
        // pass 0.
        exposureTime = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 185), json);
        clickTime = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 53), json);
        startTime = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 92), json);
        endTime = JsonParserUtil.getLong(StringDecoderB.decrypt(new byte[]{}, 181), json);
        delayTime = JsonParserUtil.getLong(StringDecryptor.decrypt(new byte[]{}, 137), json);
        interval = JsonParserUtil.getLong(StringDecoderB.decrypt(new byte[]{}, 68), json);
        ratioX = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 153), json);
        ratioY = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 192), json);
        ratioZ = JsonParserUtil.getFloat(StringDecoderB.decrypt(new byte[]{}, 126), json);
        ratioW = JsonParserUtil.getFloat(StringDecryptor.decrypt(new byte[]{}, 242), json);
        JSONObject extraJson = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 187), json);
        // AdStrategy is only built from an object that exists, whereas AdData2 passes its nested
        // object to ClickArea2 without a null check.
        if (extraJson != null) {
            extra = new AdStrategy(extraJson);
        }

        // The counts are read after the nested strategy, each with 0 as its fallback.
        countA = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 36), json, 0);
        countB = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 33), json, 0);
        countC = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 177), json, 0);
    }

    public int getCountA() {
        return countA;
    }

    public int getCountB() {
        return countB;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public int getCountC() {
        return countC;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public long getInterval() {
        return interval;
    }

    public long getClickTime() {
        return clickTime;
    }

    public float getRatioX() {
        return ratioX;
    }

    public float getRatioY() {
        return ratioY;
    }

    public float getRatioZ() {
        return ratioZ;
    }

    public float getRatioW() {
        return ratioW;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public AdStrategy getExtra() {
        return extra;
    }

    // Read by AdUtils2 (the click and close areas' padding and mode): not in this version's data, defaults
    private int clickMode;
    private int clickPadding;
    private int closePadding;

    /**
     * No code in this class assigns clickMode, clickPadding or closePadding, so these three
     * getters return 0.
     */
    public int getClickMode() {
        return clickMode;
    }

    public int getClickPadding() {
        return clickPadding;
    }

    public int getClosePadding() {
        return closePadding;
    }
}
