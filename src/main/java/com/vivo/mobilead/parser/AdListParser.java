/*
 * Turns a server JSON reply into a list of ad models. The status code and message are read and
 * logged first. A code of 1 builds one AdModel per element of the data array, and any other code
 * becomes a RequestException. The kind and variant given at construction matter only on the error
 * path, where one specific code for one kind and variant pair switches off the exit float before
 * the throw.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.codes.AdCodeMap;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ParserBase {

    /**
     * Read only together with variant, to decide whether an error reply disables the exit float.
     */
    private int kind;
    private int variant;

    public AdListParser(int kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    @Override
    public Object parseResponse(JSONObject response) throws RequestException, JSONException {
        if (response != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decodeString(new byte[]{}, 222), response);
            String msg = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 49), response);

            String codeMessage = StringDecoder.decodeString(new byte[]{}, 144) + code + StringDecoder2.decode(new byte[]{}, 149) + msg;
            Logger.verbose(StringDecoder2.decode(new byte[]{}, 68), codeMessage);

            // Code 1 means success, but if the data array is missing, control falls out of this
            // branch to the final throw, so a success reply without data still fails.
            if (code == 1) {
                JSONArray data = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 143), response);
                List<AdModel> adList = new ArrayList<>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which aborts the whole list rather than skipping that entry.
                        JSONObject object = data.getJSONObject(i);
                        AdModel adModel = new AdModel(object);
                        adList.add(adModel);
                    }
                    return adList;
                }
            } else {
                // this error code for this ad kind and variant disables the exit float
                if (code == 20240401 && kind == 5 && variant == 43) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }

                // The exception code is translated through AdCodeMap, and the server message is
                // used only as a fallback when the map has no text for the code.
                throw new RequestException(AdCodeMap.parseDelayCode(code), AdCodeMap.getMessageOr(code, msg));
            }
        }

        // Reached for a null response, or for a success reply that has no data array.
        throw new RequestException(402121, StringDecoder.decodeString(new byte[]{}, 64));
    }
}
