/*
 * Turns the config response into a key/value map: it reads a string field inside a nested object,
 * parses that string again as JSON, and copies each top-level key into a map. Missing fields throw
 * JSONException to the caller, getString turns non-string values into text, and the constructor's
 * context is not kept.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject rspObject) throws JSONException {
        String configObject = rspObject.getJSONObject(StringDecoder2.decode(new byte[]{}, 240))
                .getString(StringDecoder2.decode(new byte[]{}, 71));
        JSONObject jsonObject = new JSONObject(configObject);
        Map<String, String> allConfig = new HashMap<String, String>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = jsonObject.getString(key);
            allConfig.put(key, value);
        }

        DataResult result = new DataResult();
        result.setData(allConfig);
        return result;
    }
}
