/*
 * Reads a JSON body that carries a token, a token TTL and an object keyed by host name holding
 * per-host records. The token is stored on the response before the status is checked, so it is
 * kept even when parsing later falls back to the host-only entry. A usable record yields the
 * host's addresses, its TTL and the token TTL.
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

public class NestedResponseParser implements ResponseFactory {
    private static final String keyToken = null;
    private static final String keyTtl = null;
    private static final String keyHosts = null;
    private static final String keyIps = null;
    private static final String keyType = null;
    private static final String keyHostTtl = null;

    @Override
    public DnsCacheEntry parse(DnsResult2 response, HttpRequest request, Config config, String body) {
        if (TextUtils.isEmpty(body)) {
            return DnsCacheEntry.create(request.getHost());
        }
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(body)) {
                json = new JSONObject(body);
            }
        } catch (Exception e) {
        }
        if (json == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        String token = json.optString(StringDecoder.decode(new byte[]{}, 22));
        // The response may be null; the token is then read but not stored.
        if (response != null) {
            response.setToken(token);
        }
        int tokenTtl = json.optInt(StringDecoder2.decode(new byte[]{}, 11));
        JSONObject hosts = json.optJSONObject(StringDecoder2.decode(new byte[]{}, 142));
        // Requires a non-null response with status code 200 and the hosts object; any failure
        // gives the host-only entry.
        if (response == null || response.getStatusCode() != 200 || hosts == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        // Looked up by the exact requested host name; records for other hosts are ignored.
        JSONObject hostObj = hosts.optJSONObject(request.getHost());
        if (hostObj == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        int hostTtl = hostObj.optInt(StringDecoder2.decode(new byte[]{}, 142));
        JSONArray arr = hostObj.optJSONArray(StringDecoder2.decode(new byte[]{}, 116));
        if (arr == null) {
            return DnsCacheEntry.create(request.getHost());
        }
        String[] ips = new String[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            ips[i] = arr.optString(i);
        }
        // Always keyed by the requested host, never by a name from the body.
        return DnsCacheEntry.create(request.getHost(), ips, hostTtl, tokenTtl);
    }
}
