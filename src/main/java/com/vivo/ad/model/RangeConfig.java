/*
 * Holds a min and a max int read from JSON, each 0 when absent.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RangeConfig implements Serializable {
    private int max = 0;
    private int min = 0;

    public int getMax() {
        return this.max;
    }

    public int getMin() {
        return this.min;
    }

    /**
     * Both values are kept as read, with no check that min does not exceed max.
     */
    public RangeConfig(JSONObject jSONObject) {
        this.min = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 68), jSONObject, 0);
        this.max = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), jSONObject, 0);
    }
}
