/*
 * Signs a request as the MD5 hex of a canonical string: the upper-cased method, the URL path and a
 * sorted, encoded query, joined by carriage returns. Only the path of the base URL counts, so its
 * host and its own query do not change the signature.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 签名
 */

public class RequestSigner {

    public static String sign(String method, String base, Map<String, String> params) throws Exception {

        // A malformed base makes this throw before anything is logged or hashed.
        URL url = new URL(base);

        Logger.verbose(StringDecoder2.decode(new byte[]{}, 29), StringDecoder.decodeString(new byte[]{}, 90) + url.getPath());

        // With method "post" and path "/ad/get", the hashed text starts "POST\r/ad/get\r" and the
        // built query follows.
        StringBuilder secretStr = new StringBuilder(method.toUpperCase())
                .append("\r")
                .append(url.getPath())
                .append("\r")
                .append(buildQuery(params));

        String secret = Md5Utils.md5Hex(secretStr.toString());

        return secret;
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        // TreeMap orders the keys, so the caller's map order never changes the signature; a null
        // params map fails at the loop below.
        Map<String, String> sortedMap = new TreeMap<>();
        try {
            for (Map.Entry<String, String> pair : params.entrySet()) {
                String name = pair.getKey();
                // Null or empty values are stored as they are, and only non-empty values are
                // URL-encoded.
                String value = TextUtils.isEmpty(pair.getValue()) ? pair.getValue() : URLEncoder.encode(pair.getValue(), StringDecoder.decodeString(new byte[]{}, 39));
                sortedMap.put(name, value);
            }
            for (Map.Entry<String, String> pair : sortedMap.entrySet()) {
                // The separator goes only between pairs, never before the first.
                if (query.length() > 0) {
                    query.append(StringDecoder.decodeString(new byte[]{}, 73));
                }
                query.append(pair.getKey()).append(StringDecoder.decodeString(new byte[]{}, 185)).append(pair.getValue());
            }
            // A fixed suffix made of four decoded pieces ends the query, even when there are no
            // params.
            query.append(StringDecoder.decodeString(new byte[]{}, 52))
                    .append(StringDecoder2.decode(new byte[]{}, 132))
                    .append(StringDecoder2.decode(new byte[]{}, 194))
                    .append(StringDecoder2.decode(new byte[]{}, 249));
        } catch (UnsupportedEncodingException e) {
            // A charset failure is wrapped in a plain Exception, which sign() passes on to its
            // caller.
            throw new Exception(e);
        }
        return query.toString();
    }

}
