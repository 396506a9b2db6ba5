package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdCounter implements Serializable {
    //总数
    private Integer count;

    //文案
    private String label;

    public boolean enabled;

    public AdCounter(JSONObject json) {
        count = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 210), json, 0);
        label = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 183), json);
    }

    public String getLabel() {
        return label;
    }

    public Integer getCount() {
        return count;
    }

    // Read by the ad load task (AdLoadTask): its URL is its label; whether the URL's query matched
    public boolean queryMatched;

    public String getUrl() {
        return getLabel();
    }
}
