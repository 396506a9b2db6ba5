/*
 * Parses a list of rectangular click regions from JSON into ClickArea objects, building each
 * region from a four-int array. Malformed input is logged, and the list keeps whatever areas were
 * added before the failure.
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

public class ClickAreaConfig implements Serializable {
    private List<ClickArea> items;

    public ClickAreaConfig(JSONObject jSONObject) {
        int i = 0;
        // The list is created before parsing and never replaced, so getItems never returns null,
        // even after a failure.
        this.items = new ArrayList();
        JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 107), jSONObject);
        try {
            JSONArray areasArray = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 234), jSONObject);
            // A missing or empty array leaves the list empty.
            if (areasArray != null && areasArray.length() > 0) {
                while (i < areasArray.length()) {
                    // Each area is given as an array of exactly four ints
                    JSONArray areaArray = areasArray.getJSONArray(i);
                    // An array of any other length is skipped silently. For example, [0,0,100]
                    // adds nothing, while [0,0,100,50] adds left 0, top 0, right 100, bottom 50.
                    if (areaArray != null && areaArray.length() == 4) {
                        ClickArea clickArea = new ClickArea();
                        clickArea.setLeft(areaArray.getInt(0));
                        clickArea.setTop(areaArray.getInt(1));
                        clickArea.setRight(areaArray.getInt(2));
                        clickArea.setBottom(areaArray.getInt(3));
                        this.items.add(clickArea);
                    }
                    i++;
                }
            }
        } catch (Throwable th) {
            // A non-array element or a non-int value throws. The catch ends the loop at that
            // point, so any later areas are dropped.
            VOpenLog.e(StringDecoderB.decode(new byte[]{}, 201), StringDecoderB.decode(new byte[]{}, 165) + th.getMessage());
        }
    }

    public List<ClickArea> getItems() {
        return this.items;
    }
}
