/*
 * Parses one ad detail from JSON into id, title, URL, icon, type and content, then serves them
 * through getters. Content stays stored as HTML and is turned into plain text on each read, not at
 * parse time. The package and source accessors carry no parsed data.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class AdDetail implements Serializable {

    private long id;
    //标题
    private String title;
    private String url;
    private String icon;
    //类型
    private int type;
    //内容
    private String content;

    public AdDetail(JSONObject json) {
        id = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 159), json);
        title = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 233), json);
        url = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 42), json);
        icon = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 130), json);
        type = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 136), json);
        content = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 238), json);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each call re-parses the stored markup with Html.fromHtml and returns its text, so
     * "<b>Sale</b>" comes back as "Sale"; null or empty content yields "" rather than null, so
     * callers need no null check.
     */
    public String getContent() {
        if (!TextUtils.isEmpty(content)) {
            return Html.fromHtml(content).toString();
        }
        return "";
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 149) + this.id + StringDecoder2.decode(new byte[]{}, 103) + this.title + '\'' + StringDecoder.decodeString(new byte[]{}, 61) + this.url + '\'' + StringDecoder2.decode(new byte[]{}, 212) + this.icon + '\'' + StringDecoder.decodeString(new byte[]{}, 209) + this.type + StringDecoder2.decode(new byte[]{}, 233) + this.content + '}';
    }

    // a plain detail names no app: the app details below give their package
    public String getPackageName() {
        return null;
    }

    /**
     * Delegates to getPackageName, so a subclass that overrides that method changes this result
     * too; in this class it is null.
     */
    public String getLaunchPackage() {
        return getPackageName();
    }

    // Read by AdInfoUtils and AdViewUtils (the ad's source text and link): not in this version's data, default
    private String source;

    /**
     * The private source field is never assigned in this class, so this always returns null.
     */
    public String getSource() {
        return source;
    }
}
