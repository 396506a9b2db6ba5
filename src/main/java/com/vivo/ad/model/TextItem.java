/*
 * Pairs a text with an int type, built either from JSON or from the two values directly.
 * PriorityTextItem extends it with a priority.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TextItem implements Serializable {
    private String text;
    private int type;

    public int getType() {
        return this.type;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Text and type are read under keys decoded at run time, and no explicit default is passed for
     * type.
     */
    public TextItem(JSONObject jSONObject) {
        this.text = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 35), jSONObject);
        this.type = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 185), jSONObject);
    }

    public TextItem(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
