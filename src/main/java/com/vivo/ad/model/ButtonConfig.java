/*
 * Holds a button's look read from JSON (title, style, color and size). It also has further fields
 * that the constructor never sets, so they keep Java's defaults.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ButtonConfig implements Serializable {
    private String color;
    private int size;
    private int style;
    private String title;

    public int getStyle() {
        return this.style;
    }

    public String getColor() {
        return this.color;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Style and size default to -1 when absent, which keeps a missing value apart from a real 0.
     * Title and color have no default passed.
     */
    public ButtonConfig(JSONObject jSONObject) {
        this.title = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 250), jSONObject);
        this.style = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 156), jSONObject, -1);
        this.color = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 83), jSONObject);
        this.size = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 49), jSONObject, -1);
    }

    // Read by AdInfoUtils (the video ad's interaction): not in this version's data, defaults
    private int count;
    /**
     * Like count, these fields are never assigned in this class, so text and label are null and
     * mode is 0.
     */
    private String text;
    private String label;
    private int mode;

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public int getMode() {
        return mode;
    }

    // Read by JsWebView (the interaction page): not in this version's data, defaults
    private String url;
    /**
     * Neither url nor adsJson is ever assigned here, so both getters return null.
     */
    private String adsJson;

    public String getUrl() {
        return this.url;
    }

    public String getAdsJson() {
        return this.adsJson;
    }
}
