/*
 * Represents a run of text with start and end positions, both read from JSON with a fallback of 0.
 * parseList turns a JSON array of such objects into a list.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextSpan implements Serializable {
    private int start;
    private int end;
    private String text;

    /**
     * start and end are not checked against each other or against the text length.
     */
    public TextSpan(JSONObject jSONObject) {
        this.start = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 130), jSONObject, 0);
        this.end = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 180), jSONObject, 0);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 142), jSONObject);
    }

    // Returns null for a missing or empty array; entries that fail to parse are skipped
    public static List<TextSpan> parseList(JSONArray spansArray) {
        if (spansArray == null || spansArray.length() == 0) {
            return null;
        }
        // Skipped entries can leave this list empty even though the array was not. For example, an
        // array holding a single number gives an empty list rather than null.
        ArrayList spans = new ArrayList();
        for (int i = 0; i < spansArray.length(); i++) {
            try {
                spans.add(new TextSpan(spansArray.getJSONObject(i)));
            } catch (Throwable unused) {
            }
        }
        return spans;
    }

    public String getText() {
        return this.text;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
