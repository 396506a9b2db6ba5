/*
 * Holds one action entry of an ad, read once from a JSON object in the constructor and then
 * exposed through getters only; with no setters, every field keeps the value parsed at
 * construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdActionInfo implements Serializable {

    private int type;
    //标题
    private String title;
    //子标题
    private String subtitle;
    //图标
    private String iconUrl;
    private String linkUrl;
    //DeepLink
    private String deepLink;

    public AdActionInfo(JSONObject json) {
        // Passes 3 as the fallback for type, so an entry without that key ends up with type 3
        // rather than 0; the string fields are read with no fallback argument.
        type = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 231), json, 3);
        title = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 226), json);
        subtitle = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 209), json);
        iconUrl = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 64), json);
        linkUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 66), json);
        deepLink = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 174), json);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


}
