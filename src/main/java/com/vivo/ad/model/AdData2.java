/*
 * Parses one JSON object into a single ClickArea2 from a nested object and a list of
 * ClickAreaConfig from a nested array. The list is parsed inside a try block that logs any
 * Throwable, so a bad array leaves a partial or empty list instead of failing the constructor.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData2 implements Serializable {
    private ClickArea2 mainInfo;
    /**
     * Created with the field, so getAdList never returns null, even when the array is missing or
     * parsing fails.
     */
    private List<ClickAreaConfig> adList = new ArrayList<>();

    public AdData2(JSONObject json) {
        JSONObject mainJson = JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 65), json);
        // This runs outside the try block, so a failure here escapes the constructor, unlike
        // failures in the list below.
        mainInfo = new ClickArea2(mainJson);
        try {
            JSONArray subs = JsonParserUtil.getJSONArray(StringDecoderB.decrypt(new byte[]{-58, -81, -36, -73, -27, -128, -29, -105, -28}, 180), json);
            if (subs != null && subs.length() > 0) {
                for (int i = 0; i < subs.length(); i++) {
                    JSONObject sub = subs.getJSONObject(i);
                    // Null elements are skipped rather than added.
                    if (sub != null) {
                        adList.add(new ClickAreaConfig(sub));
                    }
                }
            }
        } catch (Throwable e) {
            // Entries added before the failure are kept. For example, if element 2 of 4 is not an
            // object, getJSONObject throws and the list keeps the first two entries.
            VOpenLog.e(StringDecryptor.decrypt(new byte[]{}, 39), StringDecoderB.decrypt(new byte[]{}, 236) + e.getMessage());
        }
    }

    public ClickArea2 getMainInfo() {
        return mainInfo;
    }

    public List<ClickAreaConfig> getAdList() {
        return adList;
    }
}
