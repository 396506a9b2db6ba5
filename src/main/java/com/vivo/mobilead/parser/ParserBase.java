/*
 * Rejects a null reply with RequestException 402123 before delegating to the subclass's
 * parseResponse, so code that calls parse never hands null to a subclass.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 带有异常的父类，响应为空时抛出异常
 */
public abstract class ParserBase extends ResponseParserBase {

    public Object parse(JSONObject response) throws RequestException, JSONException {
        if (response == null) {
            throw new RequestException(402123, StringDecoder2.decode(new byte[]{}, 147));
        }
        return parseResponse(response);
    }

    public abstract Object parseResponse(JSONObject response) throws RequestException, JSONException;
}
