/*
 * Turns a JSON body with a domain, a TTL and an address array into a DnsCacheEntry. An empty body,
 * unparseable JSON, or a missing or empty array each yields the host-only entry from
 * DnsCacheEntry.create(host).
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrayResponseParser implements ResponseFactory {
    private static final String keyDomain = null;
    private static final String keyTtl = null;
    private static final String keyIps = null;
    private static final String keyType = null;
    private static final String keyError = null;

    @Override
    public DnsCacheEntry parse(DnsResult2 result, HttpRequest request, Config config, String body) {
        if (TextUtils.isEmpty(body)) {
            return DnsCacheEntry.create(request.getHost());
        }
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                // A parse error is swallowed and leaves json null, which falls through to the
                // host-only entry below.
                json = new JSONObject(body);
            }
        } catch (Exception e) {
        }
        if (json == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        String domain = json.optString(StringDecoder.decode(new byte[]{}, 180));
        // optInt gives 0 when the TTL field is missing or not numeric, and that 0 is passed on
        // unchanged.
        int ttl = json.optInt(StringDecoder2.decode(new byte[]{}, 19));
        JSONArray arr = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 150));
        if (arr == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        String[] ips = new String[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            // optString converts non-string elements to their text form instead of failing.
            ips[i] = arr.optString(i);
        }
        if (ips.length == 0) {
            return DnsCacheEntry.create(request.getHost());
        }
        // The domain from the body wins; when that field is absent or empty, the requested host is
        // used.
        return DnsCacheEntry.create(TextUtils.isEmpty(domain) ? request.getHost() : domain, ips, ttl);
    }
}
