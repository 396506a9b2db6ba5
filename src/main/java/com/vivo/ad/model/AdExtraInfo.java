/*
 * Parses an optional single AdRect and a list of AdRect items from a JSON object, catching any
 * failure and logging it so that construction itself never throws. The type, value and flag fields
 * are never assigned here, so they keep Java defaults of 0, null and false.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdExtraInfo implements Serializable {
    private AdRect item;
    /**
     * Created eagerly, so getItems never returns null, even when parsing fails.
     */
    private List<AdRect> items = new ArrayList();

    public AdExtraInfo(JSONObject jSONObject) {
        try {
            JSONObject rectObj = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{16, 124, 21, 118, 29, 94, 49, 95, 57, 80, 55}, 115), jSONObject);
            if (rectObj != null) {
                this.item = new AdRect(rectObj);
            }
            JSONArray itemsArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 224), jSONObject);
            if (itemsArray != null && itemsArray.length() > 0) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    // JSONArray.getJSONObject throws on a non-object element; the catch then ends
                    // the loop and keeps the items already added.
                    JSONObject itemObj = itemsArray.getJSONObject(i);
                    if (itemObj != null) {
                        this.items.add(new AdRect(itemObj));
                    }
                }
            }
        } catch (Throwable th) {
            // The logged message is a decoded prefix followed by the throwable's message.
            String prefix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 221);
            VOpenLog.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 249), prefix + th.getMessage());
        }
    }

    public AdRect getItem() {
        return this.item;
    }

    public List<AdRect> getItems() {
        return this.items;
    }

    // Read by the report code (AdReportUtil, ReportUtil): not in this version's data: defaults
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same field as getValue.
     */
    public String getContent() {
        return value;
    }

    /**
     * The shown constructor never assigns value, so this is false for every instance it builds.
     */
    public boolean isValid() {
        return value != null;
    }

    // Read by AdInfoUtils: not in this version's data, defaults
    private boolean interactiveFlag;
    private boolean directFlag;
    private int priorityValue;

    public boolean isInteractiveFlag() {
        return interactiveFlag;
    }

    public boolean isDirectFlag() {
        return directFlag;
    }

    public int getPriorityValue() {
        return priorityValue;
    }
}
