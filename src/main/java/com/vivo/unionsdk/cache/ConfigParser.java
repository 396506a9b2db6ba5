/*
 * Turns the config response into a flat map of strings for ConfigCache. It reads a nested object,
 * parses one of its string fields as a JSON document of its own, and copies each key and value
 * into a HashMap carried by a DataModel.
 */
package com.vivo.unionsdk.cache;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.network.DataParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {

    /**
     * The context is not used.
     */
    public ConfigParser(Context context) {
    }

    @Override // com.vivo.unionsdk.network.DataParser
    public DataModel parseData(JSONObject json) throws JSONException {
        // The field holds JSON text rather than an object, hence the second parse. A missing
        // member or malformed text throws JSONException.
        JSONObject configJson = new JSONObject(json.getJSONObject(StringDecryptor.decodeAndDecrypt(new byte[]{}, 204)).getString(StringDecoderB.decode(new byte[]{}, 184)));
        HashMap map = new HashMap();
        Iterator<String> itKeys = configJson.keys();
        while (itKeys.hasNext()) {
            String key = itKeys.next();
            // getString converts numbers and booleans to their string form.
            map.put(key, configJson.getString(key));
        }
        DataModel dataModel = new DataModel();
        dataModel.setData(map);
        return dataModel;
    }
}
