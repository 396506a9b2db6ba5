/*
 * Reads a label and a level from JSON and exposes them; getStatus returns the same level value as
 * getLevel.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdTag implements Serializable {

    private String label;
    private int level;

    public AdTag(JSONObject json) {
        label = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 153), json);
        level = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 160), json);
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public int getStatus() {
        return level;
    }
}
