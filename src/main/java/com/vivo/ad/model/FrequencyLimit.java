/*
 * Holds three public integer frequency settings read from JSON: a minimum count, a maximum count
 * and an interval.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FrequencyLimit implements Serializable {
    public int interval;
    public int maxCount;
    public int minCount;

    public FrequencyLimit(JSONObject jSONObject) {
        // Any exception is swallowed, so fields read before the failure keep their values and the
        // rest stay 0.
        try {
            this.minCount = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 26), jSONObject);
            this.maxCount = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 211), jSONObject);
            this.interval = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158), jSONObject);
        } catch (Exception unused) {
        }
    }
}
