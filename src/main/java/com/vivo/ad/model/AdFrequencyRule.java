/*
 * Extends the display rule with a string value, a maximum count and a maximum value. The caller's
 * type picks the fallback for the string, and getLimit combines maxValue with the inherited
 * clamped minValue.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import org.json.JSONObject;

public class AdFrequencyRule extends AdDisplayRule {
    private String value;
    private int maxCount;
    private int maxValue;

    public AdFrequencyRule(JSONObject json, int type) {
        super(json);
        maxValue = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 221), json, 0);
        // The fallback is computed before the lookup, so it is ready when the key is absent.
        String defaultValue = getDefaultValue(type);
        value = JsonUtils.optStringOrDefault(StringDecryptor.decrypt(new byte[]{}, 169), json, defaultValue);
        maxCount = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 189), json, 6);
    }

    /**
     * Types 3 and 4 share one fallback, and any type outside 2 to 5 falls back to the empty
     * string.
     */
    private String getDefaultValue(int type) {
        switch (type) {
            case 2:
                return StringDecoderB.decrypt(new byte[]{}, 190);
            case 3:
            case 4:
                return StringDecryptor.decrypt(new byte[]{}, 132);
            case 5:
                return StringDecryptor.decrypt(new byte[]{}, 161);
            default:
                return "";
        }
    }

    /**
     * Replaces the parsed or fallback value after construction.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int getLimit() {
        // Takes the smaller of maxValue and the clamped minValue. For example, maxValue 0 with
        // minValue 2 gives 0, and maxValue -4 gives -4, so the result can be negative even though
        // getMinValue cannot be.
        return Math.min(maxValue, getMinValue());
    }

    public int getMaxCount() {
        return maxCount;
    }
}
