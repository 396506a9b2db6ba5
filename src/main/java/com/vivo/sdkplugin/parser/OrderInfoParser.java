/*
 * Builds an OrderInfo from a server response by reading one nested JSON object and copying seven
 * values from it through JsonParser's typed getters. When the nested object is missing, an
 * OrderInfo with unset fields is still returned, so callers never get null from this parser.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.entity.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class OrderInfoParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject response) {
        OrderInfo orderInfo = new OrderInfo();
        JSONObject jsonObject = JsonParser.getJSONObject(response, StringDecoder.decodeString(new byte[]{}, 139));
        // Without the nested object all setters are skipped and the fields keep their constructor
        // defaults.
        if (jsonObject != null) {
            orderInfo.setIntFieldA(JsonParser.getInt(jsonObject, StringDecoder2.decode(new byte[]{}, 137)));
            orderInfo.setStringFieldA(JsonParser.getString(jsonObject, StringDecoder2.decode(new byte[]{}, 86)));
            orderInfo.setIntFieldB(JsonParser.getInt(jsonObject, StringDecoder.decodeString(new byte[]{}, 17)));
            orderInfo.setStringFieldB(JsonParser.getString(jsonObject, StringDecoder2.decode(new byte[]{}, 30)));
            orderInfo.setStringFieldC(JsonParser.getString(jsonObject, StringDecoder2.decode(new byte[]{}, 80)));
            orderInfo.setIntFieldC(JsonParser.getInt(jsonObject, StringDecoder.decodeString(new byte[]{}, 13)));
            orderInfo.setIntFieldD(JsonParser.getInt(jsonObject, StringDecoder.decodeString(new byte[]{}, 40)));
        }

        return orderInfo;
    }
}
