/*
 * Parses a server reply that carries a single ad response. The full reply and its status code and
 * message are logged, a code of 1 hands the data object to AdManager2 for conversion, and any
 * other code becomes a RequestException. Unlike the list parser, a null response here returns null
 * instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.ResponseModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.AdCodeMap;
import com.vivo.mobilead.util.Logger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdObjectParser extends ParserBase {

    @Override
    public Object parseResponse(JSONObject response) throws RequestException, JSONException {

        // Stays null when the response is null, and is then returned unchanged.
        ResponseModel model = null;
        if (response != null) {
            String tmpStr = StringDecoder.decodeString(new byte[]{}, 126) + response;
            Logger.verbose(StringDecoder.decodeString(new byte[]{}, 227), tmpStr);
            int code = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 160), response);
            String msg = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 88), response);
            String stateMsg = StringDecoder2.decode(new byte[]{}, 54) + code + StringDecoder2.decode(new byte[]{}, 182) + msg;
            Logger.verbose(StringDecoder.decodeString(new byte[]{}, 233), stateMsg);

            if (code == 1) {

                JSONObject object = JsonParserUtil.getObject(StringDecoder.decodeString(new byte[]{}, 136), response);
                // The two branches differ only in what they log; a null data object is still
                // passed to parseModel below.
                if (object == null) {
                    Logger.verbose(StringDecoder.decodeString(new byte[]{}, 230), StringDecoder.decodeString(new byte[]{}, 23));
                } else {
                    Logger.verbose(StringDecoder.decodeString(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 214));
                }

                model = AdManager2.getInstance().parseModel(object);

            } else {
                // Same translation as the list parser: AdCodeMap maps the code, and the server
                // message is only a fallback.
                throw new RequestException(AdCodeMap.parseDelayCode(code), AdCodeMap.getMessageOr(code, msg));
            }
        }

        return model;
    }

}
