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

public class AdStrategy implements Serializable {
    private List<ClickAreaConfig> ads = new ArrayList();
    private List<AdData2> regionRules = new ArrayList();

    public AdStrategy(JSONObject jSONObject) {
        try {
            JSONArray jSONArray = JsonParserUtil.getJSONArray(StringDecryptor.decodeAndDecrypt(new byte[]{98, 119, 90, 49, 72, 107, 119, 112, 83, 106, 53, 78, 10}, 29), jSONObject);
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    if (jSONObject2 != null) {
                        this.ads.add(new ClickAreaConfig(jSONObject2));
                    }
                }
            }
            JSONArray jSONArray2 = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 168), jSONObject);
            if (jSONArray2 != null && jSONArray2.length() > 0) {
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                    if (jSONObject3 != null) {
                        this.regionRules.add(new AdData2(jSONObject3));
                    }
                }
            }
        } catch (Throwable th) {
            String decodeAndDecrypt = StringDecryptor.decodeAndDecrypt(new byte[]{}, 226);
            VOpenLog.e(StringDecryptor.decodeAndDecrypt(new byte[]{}, 154), decodeAndDecrypt + th.getMessage());
        }
    }

    public List<ClickAreaConfig> findAds(int i, int i2, int i3, int i4) {
        List<AdData2> list;
        // The first rule without an area, or whose area matches, wins; otherwise the default list is used.
        if (i3 >= i && i4 >= i2 && (list = this.regionRules) != null && !list.isEmpty()) {
            for (AdData2 adData2 : this.regionRules) {
                if (adData2 == null || adData2.getMainInfo() == null || adData2.getMainInfo().contains(i, i2, i3, i4)) {
                    return adData2 != null ? adData2.getAdList() : null;
                }
            }
        }
        return this.ads;
    }
}
