package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextSpan implements Serializable {
    private int start;
    private int end;
    private String text;

    public TextSpan(JSONObject jSONObject) {
        this.start = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 130), jSONObject, 0);
        this.end = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 180), jSONObject, 0);
        this.text = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 142), jSONObject);
    }

    // Returns null for a missing or empty array; entries that fail to parse are skipped
    public static List<TextSpan> parseList(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                arrayList.add(new TextSpan(jSONArray.getJSONObject(i)));
            } catch (Throwable unused) {
            }
        }
        return arrayList;
    }

    public String getText() {
        return this.text;
    }

    public int getStart() {
        return this.start;
    }

    public int getEnd() {
        return this.end;
    }
}
