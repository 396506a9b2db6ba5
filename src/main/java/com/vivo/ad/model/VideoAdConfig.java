/*
 * Reads a video ad's play rules from JSON and overrides four of the AdDisplayRule queries with
 * them.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class VideoAdConfig extends AdDisplayRule {
    private int interval;
    private int maxCount;
    private int muteMode;
    private int skipMode;

    public int getInterval() {
        return this.interval;
    }

    /**
     * Replaces the superclass's value with maxCount, which is 2 when absent.
     */
    @Override
    public int getMinValue() {
        return this.maxCount;
    }

    /**
     * True only when skipMode is 2, which is also its default.
     */
    @Override
    public boolean isSpecialMode() {
        return this.skipMode == 2;
    }

    /**
     * True only when muteMode is 1. An absent value reads as 0, which gives false.
     */
    @Override
    public boolean isFlagSet() {
        return this.muteMode == 1;
    }

    /**
     * Always true, whatever the JSON holds.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Defaults used when a key is absent: maxCount 2, interval 15, skipMode 2, muteMode 0.
     */
    public VideoAdConfig(JSONObject jSONObject) {
        super(jSONObject);
        this.maxCount = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 185), jSONObject, 2);
        this.interval = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 108), jSONObject, 15);
        this.skipMode = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 171), jSONObject, 2);
        this.muteMode = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 230), jSONObject, 0);
    }
}
