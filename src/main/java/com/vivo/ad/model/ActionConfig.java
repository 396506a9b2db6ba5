/*
 * Holds an ad action read from JSON: a mode flag plus a text and a URL, each read under a key that
 * StringDecryptor or StringDecoderB decodes at run time.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ActionConfig implements Serializable {
    private int mode;
    private String text;
    private String url;

    public String getUrl() {
        return this.url;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Only mode 1 counts as enabled, and a missing mode reads as 0, so the action stays off unless
     * the JSON turns it on.
     */
    public boolean isEnabled() {
        return this.mode == 1;
    }

    public ActionConfig(JSONObject jSONObject) {
        this.mode = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 98), jSONObject, 0);
        this.url = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 44), jSONObject);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 227), jSONObject);
    }
}
