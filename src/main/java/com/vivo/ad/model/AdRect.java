/*
 * Holds the left, top and right edges of a rectangle, each read once as an integer from a JSON
 * object during construction and exposed only through getters.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdRect implements Serializable {
    private int left;
    private int right;
    private int top;

    public AdRect(JSONObject jSONObject) {
        // With no setters, an AdRect's edges are fixed after construction.
        this.left = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 9), jSONObject);
        this.top = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 59), jSONObject);
        this.right = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 238), jSONObject);
        JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 172), jSONObject, -1);
    }

    public int getRight() {
        return this.right;
    }

    public int getTop() {
        return this.top;
    }

    public int getLeft() {
        return this.left;
    }
}
