/*
 * Converts between a string map and a query-style string. buildQuery joins encoded pairs and then
 * encodes the whole result again. parseQuery reads the part after a marker back into an ordered
 * map and does not URL-decode keys or values.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class QueryCodec {
    public static String buildQuery(Map<String, String> data) throws UnsupportedEncodingException {
        // Pairs come out in the map's own iteration order. Null or empty keys and values are left
        // unencoded, and a null value is appended as the text "null".
        List<String> keys = new ArrayList<>(data.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = data.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decodeString(new byte[]{}, 42));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decodeString(new byte[]{}, 60));
            }
            // The last pair omits the trailing separator, so a map with one entry gives just key,
            // joiner and value.
            if (i == keys.size() - 1) {
                sb.append(key).append(StringDecoder.decodeString(new byte[]{}, 146)).append(value);
            } else {
                sb.append(key).append(StringDecoder2.decode(new byte[]{}, 183)).append(value).append(StringDecoder.decodeString(new byte[]{}, 65));
            }
        }
        // The joined string is URL-encoded once more as a whole, so pair content that is already
        // encoded gets encoded a second time.
        return URLEncoder.encode(sb.toString(), StringDecoder.decodeString(new byte[]{}, 78));
    }

    // Returns null if the parameter part cannot be parsed.
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new LinkedHashMap<>();
        // Empty or null input returns an empty map, and so does input with no parameter part; a
        // parse failure returns null.
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        String params = null;
        if (query.contains(StringDecoder.decodeString(new byte[]{}, 212))) {
            // With a split limit of 2, everything after the first match becomes the parameter
            // part, even if the separator occurs again.
            String[] splitStrings = query.split(StringDecoder.decodeString(new byte[]{}, 11), 2);
            if (splitStrings != null && 2 == splitStrings.length) {
                params = splitStrings[1];
            }
        }
        if (!TextUtils.isEmpty(params)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(params);
                scanner.useDelimiter(StringDecoder.decodeString(new byte[]{}, 114));
                while (scanner.hasNext()) {
                    String[] keyValues = scanner.next().split(StringDecoder.decodeString(new byte[]{}, 117), 2);
                    if (keyValues.length > 2) {
                        throw new SecBoxCipherException(StringDecoder2.decode(new byte[]{}, 182), -1000);
                    }
                    String key = keyValues[0];
                    // A pair with no joiner, such as a bare key, maps to an empty value.
                    String value = keyValues.length == 1 ? "" : keyValues[1];
                    // A repeated key throws, and the catch below turns that into a null result
                    // instead of a partial map.
                    if (result.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder.decodeString(new byte[]{}, 112), -1000);
                    }
                    result.put(key, value);
                }
            } catch (Exception e) {
                LogHelper.logError(StringDecoder2.decode(new byte[]{}, 221), StringDecoder.decodeString(new byte[]{}, 52) + e.getMessage());
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return result;
    }
}
