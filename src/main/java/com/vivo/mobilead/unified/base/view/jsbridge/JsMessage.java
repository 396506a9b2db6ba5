/*
 * Wraps one JSON message from the page's script bridge, pulling out its type, nested data object,
 * extra text and event id once, at construction. JsWebView's bridge callbacks then read getData()
 * for their arguments and getEventId() to address their replies.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ic.webview.JsonParserUtil;

import org.json.JSONObject;

public class JsMessage {
    private String eventId;
    private String type;
    private JSONObject data;
    private String extra;

    /**
     * Each field is looked up by a key produced at run time, and nothing is validated here.
     * Callers must cope with whatever the parser returns for absent keys.
     */
    public JsMessage(JSONObject message) {
        type = JsonParserUtil.getString(StringDecoderB.decodeAndDecrypt(new byte[0], 167), message);
        data = JsonParserUtil.getObject(StringDecoderB.decodeAndDecrypt(new byte[0], '?'), message);
        extra = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[0], 129), message);
        eventId = JsonParserUtil.getString(StringDecoderB.decodeAndDecrypt(new byte[0], '\t'), message);
    }

    public String getEventId() {
        return eventId;
    }

    public JSONObject getData() {
        return data;
    }


    @Override
    public String toString() {
        // Builds a debug string that interleaves fixed pieces of text with all four fields.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoderB.decodeAndDecrypt(new byte[0], '?'));
        stringBuilder.append(type);
        stringBuilder.append("'");
        stringBuilder.append(StringDecoderB.decodeAndDecrypt(new byte[0], 199));
        stringBuilder.append(data);
        stringBuilder.append(StringDecryptor.decodeAndDecrypt(new byte[0], 176));
        stringBuilder.append(eventId);
        stringBuilder.append("'");
        stringBuilder.append(StringDecryptor.decodeAndDecrypt(new byte[0], 189));
        stringBuilder.append(extra);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }
}
