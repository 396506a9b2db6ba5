/*
 * Parses a count, a type and a label from JSON, plus a list of integers that is read only for type
 * 2. Style, image URL and colors are alternate names for count, label and values.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

import app.security.decode.StringDecoder;

import org.json.JSONObject;

public class AdTypeConfig implements Serializable {
    private int count;

    private int type;

    //type  == 2 才有效
    private int[] values;

    private String label;

    public AdTypeConfig(JSONObject json) {

        count = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 132), json);
        type = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 57), json);
        label = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 248), json);
        // values stays null for any other type, or when the array is absent or empty, so callers
        // of getValues or getColors must handle null.
        if (type == 2) {
            List<String> arr = JsonParserUtil.getStringArray(StringDecoder.decodeString(new byte[]{}, 225), json);
            if (arr != null && !arr.isEmpty()) {
                values = new int[arr.size()];
                int index = 0;
                // Each string is converted by NumberUtil.parseInt in array order, so values[i]
                // matches the i-th JSON entry.
                for (String str : arr) {
                    values[index++] = NumberUtil.parseInt(str);
                }
            }
        }
    }

    public int[] getValues() {
        return values;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public int getStyle() {
        return count;
    }

    public String getImageUrl() {
        return label;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it also show up in
     * getValues.
     */
    public int[] getColors() {
        return values;
    }

    public void setColors(int[] colors) {
        setValues(colors);
    }
}
