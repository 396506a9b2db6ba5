/*
 * Converts JSON text into nested HashMaps with a depth limit, and offers a put on a JSONObject
 * that ignores null objects and errors. parseJsonToMap looks at the first non-blank character: an
 * array becomes a map keyed by index strings, an object keeps its own keys, and each nested array
 * or object is parsed by a recursive call with the depth budget reduced by one. Scalars are stored
 * as strings.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * Does nothing when obj is null, and any exception from put is swallowed, so the caller gets
     * no sign that the value was not stored.
     */
    public static void putJsonValue(JSONObject obj, String key, String value){

        if(obj==null){
            return;
        }
        try{
            obj.put(key,value);

        }catch (Exception e){
        }
    }

    /**
     * json 转成map集合
     *
     * @param jsonStr
     * @param flag    允许递归层数
     * @return
     */
    public static Map<String, Object> parseJsonToMap(String jsonStr, int flag) {
        Map<String, Object> map = new HashMap<String, Object>();
        // flag is the remaining depth: with flag 1 top-level scalars are kept, but each nested
        // array or object recurses with 0 and becomes an empty map.
        if(flag<=0||TextUtils.isEmpty(jsonStr)){
            return map;
        }
        jsonStr = jsonStr.trim();
        JSONObject jsonObject;
        try {
            if (jsonStr.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object json = jsonArray.get(i);
                    if (json instanceof JSONArray || json instanceof JSONObject) {
                        // Indexes become string keys; with flag 2, "[1,[2]]" gives
                        // {"0":"1","1":{"0":"2"}}.
                        map.put(String.valueOf(i), parseJsonToMap(json.toString().trim(), (flag - 1)));
                    } else {
                        map.put(String.valueOf(i), jsonArray.getString(i));
                    }
                }
            } else if (jsonStr.charAt(0) == '{') {
                jsonObject = new JSONObject(jsonStr);
                Iterator<String> keyIter = jsonObject.keys();
                String key;
                while (keyIter.hasNext()) {
                    key = keyIter.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(key, parseJsonToMap(value.toString().trim(), (flag - 1)));
                    } else {
                        // Object scalars are trimmed strings, and JSON null becomes the string
                        // "null"; array scalars go through getString and are not trimmed.
                        map.put(key, value.toString().trim());
                    }
                }
            } else {
                // Text starting with neither bracket is only logged, and the empty map is
                // returned.
                LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 95),
                        StringDecoder2.decode(new byte[]{}, 59));
            }
        } catch (Exception e) {
            LogUtil.debugWithThrowable(StringDecoder2.decode(new byte[]{}, 22),
                    StringDecoder.decodeString(new byte[]{}, 164),e);
            // A parse failure returns null, not an empty map; inside a recursive call the failure
            // is caught there, so the parent stores null as that key's value.
            map = null;
        }
        return map;
    }
}
