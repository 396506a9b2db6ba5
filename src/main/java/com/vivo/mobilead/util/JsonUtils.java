/*
 * Static helpers around org.json. They provide null-tolerant put and optString wrappers, a
 * recursive converter from JSON text to nested Maps with a depth limit, serialization of a
 * ReportData list into a JSON array string, and a strict conversion of a JSONArray into Integers.
 * Each helper catches its own exceptions and falls back to doing nothing, an empty map, a null
 * map, "" or an empty list instead of throwing.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.ad.model.ReportData;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于 JSON 处理的工具类
 */
public class JsonUtils {

    /**
     * 将指定的值写入指定名称的 JSON 中
     *
     * @param jsonObject JSONObject
     * @param key        key
     * @param value      value
     */
    public static void putString(JSONObject jsonObject, String key, String value) {
        // Only a null object is guarded here; the key is not checked, unlike putInt, and any
        // exception from put is swallowed without logging.
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * 将指定的值写入指定名称的 JSON 中
     *
     * @param jsonObject JSONObject
     * @param key        key
     * @param value      value
     */
    public static void putInt(JSONObject jsonObject, String key, int value) {
        // Null or empty keys are skipped without a put, and failures are logged through NativeLog
        // instead of being silently dropped.
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                NativeLog.logWarningWithThrowable(StringDecryptor.decode(new byte[]{}, 194),
                        StringDecryptor.decode(new byte[]{}, 226), e);
            }
        }
    }

    /**
     * 把json串转成Map
     *
     * @param jsonStr    json 串
     * @param maxDepth   最大嵌套深度, 深度大于此值则不解析
     * @return Map，解析失败时为 null
     */
    public static Map<String, Object> parseJsonToMap(String jsonStr, int maxDepth) {
        // The map is created first, so both early exits return an empty non-null map; only a parse
        // failure returns null.
        Map<String, Object> map = new HashMap<String, Object>();
        // Each nested array or object costs one level. With maxDepth 2, {"a":{"b":{"c":1}}} yields
        // a -> {b -> {}}, because the third level is parsed with depth 0 and returns an empty map.
        if (maxDepth <= 0) {
            // 已经嵌套太深, 不继续解析
            return map;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return map;
        }
        // If jsonStr is only whitespace it trims to "", so charAt(0) below throws, and the catch
        // returns null.
        jsonStr = jsonStr.trim();

        try {
            // Arrays become maps keyed by index strings "0", "1", ...; scalar items are stored as
            // getString text, so numbers and booleans turn into strings.
            if (jsonStr.charAt(0) == '[') {
                JSONArray jsonArr = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArr.length(); i++) {
                    Object item = jsonArr.get(i);
                    if (item instanceof JSONArray || item instanceof JSONObject) {
                        // Nested containers are re-serialized with toString and parsed again one
                        // level deeper.
                        map.put(String.valueOf(i), parseJsonToMap(item.toString().trim(), maxDepth - 1));
                    } else {
                        map.put(String.valueOf(i), jsonArr.getString(i));
                    }
                }
            } else if (jsonStr.charAt(0) == '{') {
                JSONObject jsonObj = new JSONObject(jsonStr);
                Iterator<String> it = jsonObj.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = jsonObj.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(key, parseJsonToMap(value.toString().trim(), maxDepth - 1));
                    } else {
                        // Object scalars are likewise stored as trimmed strings, so the result
                        // holds only String or Map values.
                        map.put(key, value.toString().trim());
                    }
                }
            } else {
                // Text that starts with neither bracket is only logged, and the empty map is
                // returned rather than null.
                NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 142),
                        StringDecryptor.decode(new byte[]{}, 229));
            }

        } catch (Exception e) {
            NativeLog.logDebugWithThrowable(StringDecryptor.decode(new byte[]{}, 117),
                    StringDecryptor.decode(new byte[]{}, 222), e);
            // Entries added before the error are discarded, so callers must handle a null result
            // as well as an empty one.
            map = null;
        }
        return map;
    }

    /**
     * Each element's toJson() result is placed at its own index. A null list, or an exception from
     * any element, yields "".
     */
    public static String listToJsonString(List<ReportData> reportDataList) {
        try {
            if (reportDataList != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < reportDataList.size(); i++) {
                    jsonArray.put(i, reportDataList.get(i).toJson());
                }
                return jsonArray.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * The argument order is key, object, default. d is returned when json or k is null, and
     * optString also returns d when the key is absent.
     */
    public static String optStringOrDefault(String k,JSONObject json,String d){
        if(json!=null&&k!=null){
            return json.optString(k,d);
        }else{
            return d;
        }
    }

    /**
     * 安全解析json数组为Integer列表，发生解析错误时返回空列表
     */
    public static List<Integer> toIntegerList(JSONArray jsonArray) {
        // Collections.emptyList() is immutable, while a successful result is a mutable ArrayList;
        // callers should not rely on either.
        if (jsonArray == null || jsonArray.length() == 0) {
            return Collections.emptyList();
        }

        List<Integer> res = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.get(i);
                // Conversion is all-or-nothing: one non-Integer item, such as 2.5 in [1, 2.5] or
                // "2" in [1, "2"], makes the whole result empty.
                if (!(item instanceof Integer)) {
                    return Collections.emptyList();
                }
                res.add((Integer) item);
            }
            return res;
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }
}
