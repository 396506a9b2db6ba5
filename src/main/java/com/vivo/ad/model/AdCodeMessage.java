/*
 * Holds a status code and a message, both read once from a JSON object in the constructor and only
 * returned afterwards.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdCodeMessage implements Serializable {
    private int code;
    private String message;

    public AdCodeMessage(JSONObject json) {
        // The third argument here is -1, where the other models pass 0, 2 or 6.
        code = JsonParserUtil.getInt(StringDecoderB.decrypt(new byte[]{}, 158), json, -1);
        message = JsonParserUtil.getString(StringDecryptor.decrypt(new byte[]{}, 68), json);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
