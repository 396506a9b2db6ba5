/*
 * Reads five integer settings from JSON and exposes them as a clamped value and three yes/no
 * checks. Each check is true only for one exact number, so any other stored value reads as false.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDisplayRule implements Serializable {
    private int enabled;

    private int minValue;

    private int mode;
    private int flag;
    private int count;

    public AdDisplayRule(JSONObject json) {
        enabled = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 94), json, 0);
        // minValue and mode are passed 2 as the getInt fallback, and the other fields are passed
        // 0.
        minValue = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 157), json, 2);
        mode = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 233), json, 2);
        flag = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 36), json, 0);
        count = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 213), json, 0);
    }

    public int getCount() {
        return count;
    }

    public int getMinValue() {
        // Clamps negatives to zero. For example, -3 gives 0 and 5 gives 5.
        return Math.max(minValue, 0);
    }

    public boolean isSpecialMode() {
        // With the fallback of 2, a rule whose JSON lacks this field counts as special mode.
        return mode == 2;
    }

    public boolean isFlagSet() {
        return flag == 1;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }
}
