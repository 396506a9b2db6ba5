/*
 * Issues a new random token, stores it, and asks a content provider in the background for config
 * tied to that token. requestToken saves the token with its time, queues fetch on a lazily created
 * single-thread executor and returns the token without waiting. doFetch calls the provider with
 * the token, parses the JSON reply and passes the refresh and expire values to
 * TokenStore.saveConfig. Any failure is only logged, never thrown to the caller.
 */
package com.vivo.ad.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /**
     * Created on the first requestToken call with core size 0 and maximum 1, so queued fetches run
     * one at a time and the thread ends after 3 idle seconds.
     */
    private static ExecutorService executor;

    public static void fetch(final Context context, final String token, final TokenStore tokenStore) {
        doFetch(context, token, tokenStore);
    }

    private static void doFetch(Context context, String token, TokenStore tokenStore) {
        // Stays true unless the provider returns no bundle, the content string is empty, or the
        // outer call throws; only then is the closing failure line logged.
        boolean success = true;
        try {
            Uri uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 0x3a));
            Bundle params = new Bundle();
            params.putString(StringDecoder.decodeString(new byte[]{}, 0x8a), token);
            // The token travels in the extras bundle; the reply bundle carries the JSON text under
            // a single key.
            Bundle data = context.getContentResolver().call(uri, StringDecoder2.decode(new byte[]{}, 0x48), null, params);
            if (data == null) {
                success = false;
            } else {
                String content = data.getString(StringDecoder2.decode(new byte[]{}, 0xfa));

                AdLog.info(StringDecoder2.decode(new byte[]{}, 0x32),
                        StringDecoder2.decode(new byte[]{}, 0x09) + content);
                if (TextUtils.isEmpty(content)) {
                    success = false;
                } else {
                    // Failures while handling a non-empty response are logged but do not count as a failed fetch
                    try {
                        try {
                            JSONObject json = new JSONObject(content);
                            int code = json.optInt(StringDecoder2.decode(new byte[]{}, 0x41));
                            String msg = json.optString(StringDecoder2.decode(new byte[]{}, 0xb0));
                            // A missing key yields -1, which saveConfig skips, so a reply lacking
                            // one interval leaves the stored value for that key untouched.
                            long refresh = json.optLong(StringDecoder.decodeString(new byte[]{}, 0x0e), -1);
                            long expire = json.optLong(StringDecoder.decodeString(new byte[]{}, 0xaa), -1);
                            tokenStore.saveConfig(refresh, expire);
                            AdLog.info(StringDecoder2.decode(new byte[]{}, 0x18),
                                    StringDecoder.decodeString(new byte[]{}, 0x9a) + code
                                            + StringDecoder2.decode(new byte[]{}, 0xfc)
                                            + msg + StringDecoder2.decode(new byte[]{}, 0xd9) + refresh
                                            + StringDecoder.decodeString(new byte[]{}, 0xd9) + expire);
                        } catch (JSONException e) {
                            AdLog.error(StringDecoder2.decode(new byte[]{}, 0xd3),
                                    StringDecoder.decodeString(new byte[]{}, 0x8b), e);
                        }
                    } catch (Exception e) {
                        AdLog.error(StringDecoder2.decode(new byte[]{}, 0xe0),
                                StringDecoder.decodeString(new byte[]{}, 0xdc), e);
                    }
                }
            }
        } catch (Exception e) {
            success = false;
            AdLog.error(StringDecoder2.decode(new byte[]{}, 0xe0),
                    StringDecoder.decodeString(new byte[]{}, 0xdc), e);
        }
        if (!success) {
            AdLog.info(StringDecoder2.decode(new byte[]{}, 0xcf), StringDecoder.decodeString(new byte[]{}, 0x1e));
        }
    }

    public static String requestToken(final Context context, final TokenStore store, long tokenTime) {
        // The token is the decimal form of a random int passed through Math.abs, so for example
        // -42 becomes "42".
        final String token = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the fetch is queued, so the new token and its time are stored even if the
        // fetch later fails.
        store.saveToken(token, tokenTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(context, token, store);
            }
        });
        // Returned before the background fetch has run.
        return token;
    }
}
