/*
 * Guards response parsing: parse rejects a null JSON object with a RequestException, then hands
 * any other object to the subclass's parseBody and returns its result.
 */
package com.vivo.mobilead.parser;

import app.crypto.StringDecryptor;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends BaseJsonParser {

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject == null) {
            throw new RequestException(402123,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 3));
        }
        return parseBody(jsonObject);
    }

    /**
     * When called through parse, this never receives null; its exceptions pass through parse
     * unchanged.
     */
    public abstract Object parseBody(JSONObject jsonObject) throws RequestException, JSONException;

}
