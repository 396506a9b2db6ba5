/*
 * Parses an app ad's display details from JSON on top of the rules that AdDisplayRule reads from
 * the same object. Every string field falls back to a decoded default through
 * JsonUtils.optStringOrDefault when its key is absent, and the show limit defaults to 0.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import org.json.JSONObject;

public class AppAdInfo extends AdDisplayRule {
    private String packageName;
    private String iconUrl;
    private String desc;
    private String title;
    private String deeplink;
    private int limit;

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    /**
     * Takes the smaller of this ad's limit and getMinValue. For example, a limit of 3 and
     * getMinValue of 5 give 3. A missing limit reads as 0, so the result is then 0 or lower.
     */
    public int getShowCount() {
        return Math.min(this.limit, getMinValue());
    }

    public String getDesc() {
        return this.desc;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getTitle() {
        return this.title;
    }

    public AppAdInfo(JSONObject jSONObject) {
        // The superclass parses its rule fields from the same object before the app fields here
        // are read.
        super(jSONObject);
        this.limit = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 141), jSONObject, 0);
        this.title = JsonUtils.optStringOrDefault(StringDecoderB.decode(new byte[]{}, 94), jSONObject, StringDecryptor.decodeAndDecrypt(new byte[]{}, 114));
        this.desc = JsonUtils.optStringOrDefault(StringDecryptor.decodeAndDecrypt(new byte[]{}, 251), jSONObject, StringDecryptor.decodeAndDecrypt(new byte[]{}, 205));
        this.iconUrl = JsonUtils.optStringOrDefault(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209), jSONObject, StringDecryptor.decodeAndDecrypt(new byte[]{}, 239));
        this.packageName = JsonUtils.optStringOrDefault(StringDecoderB.decode(new byte[]{}, 230), jSONObject, StringDecoderB.decode(new byte[]{}, 65));
        this.deeplink = JsonUtils.optStringOrDefault(StringDecoderB.decode(new byte[]{}, 134), jSONObject, StringDecoderB.decode(new byte[]{}, 2));
    }
}
