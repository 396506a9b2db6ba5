/*
 * Describes a display resource read from JSON: a width, a type and a URL. For type 2 it also holds
 * a list of colors, which ColorUtils.parseColor turns into ints. The colors can later be replaced
 * through setColors.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ResourceConfig implements Serializable {
    private int[] colors;
    private int type;
    private String url;
    private int width;

    /**
     * Returns the array itself rather than a copy, so a caller's changes show up here.
     */
    public int[] getColors() {
        return this.colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }

    public String getUrl() {
        return this.url;
    }

    public ResourceConfig(JSONObject jSONObject) {
        this.width = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 103), jSONObject);
        this.type = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 131), jSONObject);
        this.url = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 248), jSONObject);
        // Only type 2 carries a list of colors
        if (this.type == 2) {
            List stringArray = JsonParserUtil.getStringArray(StringDecryptor.decodeAndDecrypt(new byte[]{}, 4), jSONObject);
            // For any other type, or when the list is missing or empty, colors stays null, so
            // callers must check it before use.
            if (stringArray != null && !stringArray.isEmpty()) {
                // The array is sized to the list, and each string fills the next slot in order.
                // For example, two color strings fill indexes 0 and 1.
                this.colors = new int[stringArray.size()];
                int i = 0;
                Iterator it = stringArray.iterator();
                while (it.hasNext()) {
                    this.colors[i] = ColorUtils.parseColor((String) it.next());
                    i++;
                }
            }
        }
    }
}
