/*
 * Holds a numeric code and a message read once, in the constructor, from a JSON object under
 * decoded keys; neither has a setter.
 */
package com.vivo.ad.model;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * Error information
 */
public class ErrorInfo {
    private String message;
    private int code;

    public ErrorInfo(JSONObject obj) {
        code = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 49), obj);
        message =
                JsonParserUtil.getString(StringDecoderB.decode(new byte[] {}, 37),
                        obj);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    // Read by AdInfoUtils (display duration): not in this version's data, default
    private int duration;

    /**
     * Nothing in this class assigns duration, so this always returns 0.
     */
    public int getDuration() {
        return duration;
    }
}
