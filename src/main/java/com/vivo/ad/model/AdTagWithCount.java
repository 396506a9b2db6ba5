package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdTagWithCount extends AdTag {

    private int count;

    public AdTagWithCount(JSONObject json) {
        super(json);

        count = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 69), json, 0);
    }

    public int getCount() {
        return count;
    }

    // Read by the jump code (AdJumpHelper): its URL is its label, its type its level
    public String getUrl() {
        return getLabel();
    }

    public int getType() {
        return getLevel();
    }
}
