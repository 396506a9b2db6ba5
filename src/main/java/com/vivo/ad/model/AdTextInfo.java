/*
 * Holds the text of an ad (title, summary, icon link and target link), read as four strings from
 * one JSON object, with setters to replace each one later. getName and getDescription return the
 * same fields as getTitle and getSummary, so setting one changes both results.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;

import org.json.JSONObject;

public class AdTextInfo implements Serializable {
    private String iconUrl;
    private String title;
    private String summary;
    private String url;

    /**
     * No fallback argument is passed, so whatever the parser yields for an absent key is stored as
     * is.
     */
    public AdTextInfo(JSONObject json) {
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 64), 
				json);
        summary = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 55), 
				json);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 247), 
				json);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 244), 
				json);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return title;
    }

    public String getDescription() {
        return summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
