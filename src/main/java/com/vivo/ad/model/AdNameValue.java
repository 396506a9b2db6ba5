/*
 * Holds one name/value pair of strings, filled in the constructor from a JSON object under two
 * keys produced by decode calls.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdNameValue implements Serializable {
    public String name;
    public String value;

    public AdNameValue(JSONObject jSONObject) {
        this.name = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 187), jSONObject);
        this.value = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 244), jSONObject);
    }
}
