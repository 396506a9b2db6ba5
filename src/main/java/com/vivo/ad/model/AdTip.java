/*
 * Parses a code and a message from JSON, and the code defaults to -1 when its key is missing. The
 * material-type getter returns that same code, and getMaterialUrl returns the message, so several
 * getters expose the two values under other names.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.security.decode.StringDecoder;

import org.json.JSONObject;

public class AdTip implements Serializable {

    private int code;
    private String message;

    public AdTip(JSONObject json) {
        code = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 180), json, -1);
        message = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 192), json);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getMaterialType() {
        return code;
    }

    public String getMaterialUrl() {
        return message;
    }

    // Read by the report code (AdReportUtil, ReportUtil): the mode and the policy type are its code

    public int getMode() {
        return code;
    }

    public int getPolicyType() {
        return code;
    }
}
