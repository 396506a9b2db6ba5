/*
 * Adds a priority to a TextItem, read from JSON with a default of 0 or passed in directly.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class PriorityTextItem extends TextItem {
    private int priority;

    public PriorityTextItem(JSONObject jSONObject) {
        super(jSONObject);
        this.priority = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 5), jSONObject, 0);
    }

    /**
     * Builds an item without JSON, handing the type and text to TextItem.
     */
    public PriorityTextItem(int type, String text, int priority) {
        super(type, text);
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    // Read by AdJumpUtils (the redirect link): not in this version's data, default
    private String url;

    /**
     * The url field is never assigned here, so this returns null.
     */
    public String getUrl() {
        return url;
    }
}
