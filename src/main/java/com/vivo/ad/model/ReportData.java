/*
 * Carries a report result: a code, message, count, value, ratio and enable state, plus a type,
 * scale and name that the ad selectors read. toJson writes the first six into a new JSON object
 * under keys from decode calls; type, scale and name are left out.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    public int code;
    public int count = 0;
    public String message;
    public double value = 0.0;
    public float ratio = 0.0f;
    /**
     * Starts at -1, so isEnabled and isSuccess both return false until this is set to exactly 1.
     */
    public int enableState = -1;
    // A source's share as the ad selectors read it (AdModelHelper, AdSelectTask): its type, scale and name
    public Integer type;
    public float scale;
    public String name;

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(StringDecryptor.decode(new byte[]{}, 197), this.code);
        jSONObject.put(StringDecoderB.decode(new byte[]{}, 44), this.message);
        jSONObject.put(StringDecryptor.decode(new byte[]{}, 129), this.enableState);
        jSONObject.put(StringDecoderB.decode(new byte[]{}, 46), this.count);
        jSONObject.put(StringDecoderB.decode(new byte[]{}, 255), this.value);
        // The float is widened to double before it is stored, so the written number is the widened
        // value.
        jSONObject.put(StringDecryptor.decode(new byte[]{}, 47), (double) this.ratio);
        return jSONObject;
    }

    public boolean isEnabled() {
        return this.enableState == 1;
    }

    public boolean isSuccess() {
        // Gives the same answer as isEnabled.
        return isEnabled();
    }
}
