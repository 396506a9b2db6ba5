/*
 * Reads a status code and message from a JSON object under decoded keys. The code is read with 0
 * passed as its fallback and is boxed into an Integer; the public visible flag is not set by this
 * class.
 */
package com.vivo.ad.model;

import app.crypto.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class StatusInfo implements Serializable {
    private Integer statusCode;
    private String statusMsg;
    public boolean visible;

    public StatusInfo(JSONObject obj) {
        statusCode =
                JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[] {}, 43), obj, 0);
        statusMsg =
                JsonParserUtil.getString(
                        StringDecryptor.decodeAndDecrypt(new byte[] {}, 203),
                        obj);
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public Integer getStatusCode() {
        return statusCode;
    }
}
