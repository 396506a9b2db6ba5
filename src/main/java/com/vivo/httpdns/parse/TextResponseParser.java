/*
 * Parses a plain-text body that holds an address list, a separator and then a TTL. Any non-empty
 * body marks the request as responded before parsing, even if the TTL later fails to parse. An
 * empty body gives the host-only entry.
 */
package com.vivo.httpdns.parse;

import android.text.TextUtils;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.result.DnsResult2;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TextResponseParser implements ResponseFactory {
    private final String reservedText = StringDecoder2.decode(new byte[]{}, 33);

    @Override
    public DnsCacheEntry parse(DnsResult2 response, HttpRequest request, Config config, String body) {
        if (!TextUtils.isEmpty(body)) {
            request.markResponded();
        }
        if (!TextUtils.isEmpty(body)) {
            String[] list = body.split(StringDecoder.decode(new byte[]{}, 251));
            // The TTL stays 0 when the body has no second part or that part is not an integer.
            int ttl = 0;
            if (list.length > 1) {
                try {
                    ttl = Integer.parseInt(list[1]);
                } catch (Throwable t) {
                    if (Logger.sVerbose) {
                        // The parse failure is logged only in verbose mode and is otherwise
                        // ignored.
                        Logger.error(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 185), t);
                    }
                }
            }
            // Only the first part is split into addresses; any parts after the second are ignored.
            return DnsCacheEntry.create(request.getHost(), list[0].split(StringDecoder.decode(new byte[]{}, 142)), ttl);
        }
        return DnsCacheEntry.create(request.getHost());
    }
}
