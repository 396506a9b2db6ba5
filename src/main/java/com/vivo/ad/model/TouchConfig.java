/*
 * Holds a touch offset and an allowed range on each axis, read as ints from JSON. The offsets fall
 * back to 0 and the ranges to 5. No method shown changes them after construction; they are read
 * through getters.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TouchConfig implements Serializable {
    private int offsetX;
    private int offsetY;
    private int rangeX;
    private int rangeY;

    public TouchConfig(JSONObject jSONObject) {
        this.offsetX = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 250), jSONObject, 0);
        this.offsetY = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 67), jSONObject, 0);
        // With none of the four values read, the config is offset (0, 0) with a range of 5 on both
        // axes.
        this.rangeX = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 34), jSONObject, 5);
        this.rangeY = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 74), jSONObject, 5);
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getRangeY() {
        return this.rangeY;
    }

    public int getRangeX() {
        return this.rangeX;
    }

    public int getOffsetX() {
        return this.offsetX;
    }
}
