package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdStatus {

    private int code;
    //文案
    private String text;

    public AdStatus(JSONObject object) {
        code = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 4), object);
        text = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 51), object);
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public int getCountdown() {
        return code;
    }

    // Read by the ad load task (AdLoadTask): its id is its text, its type its code
    public String getId() {
        return getText();
    }

    public int getType() {
        return getCode();
    }
}
