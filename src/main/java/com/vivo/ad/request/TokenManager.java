/*
 * Decides on each call whether to reuse the stored token, restart its timestamp, or issue a new
 * one. It compares the seconds elapsed since the stored token time with the stored expire and
 * refresh intervals.
 */
package com.vivo.ad.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TokenManager {

    /**
     * Synchronized on the class, so concurrent callers cannot both see an expired token and each
     * request a new one.
     */
    public synchronized static String getToken(Context context, SharedPreferences sharedPreferences) {
        TokenStore store = TokenStore.create(context, sharedPreferences);
        long now = System.currentTimeMillis();
        String token = store.getToken();
        long lastTime = store.getTokenTime();
        // The absolute value counts a clock moved backwards as elapsed time too. With the
        // defaults, 9 hours elapsed gives 32400 s, which is above the 28800 s expire interval, so
        // a new token is requested.
        long deltaTime = Math.abs(now - lastTime) / 1000;
        if (TextUtils.isEmpty(token) || deltaTime > store.getExpireInterval()) {
            token = ConfigFetcher.requestToken(context, store, now);
            if (AdLog.enabled) {
                AdLog.info(StringDecoder2.decode(new byte[]{}, 0x2b),
                        StringDecoder2.decode(new byte[]{}, 0xc9) + token + StringDecoder2.decode(new byte[]{}, 0xd5) + lastTime
                                + StringDecoder2.decode(new byte[]{}, 0xce) + store.getExpireInterval());
            }
            return token;
        } else {
            // The token is still valid but older than the refresh interval (default 14400 s), so
            // only its time is reset to now. For example, 5 hours elapsed keeps the token and
            // restarts both the refresh and the expire countdown.
            if (deltaTime > store.getRefreshInterval()) {
                store.saveTokenTime(now);
                if (AdLog.enabled) {
                    AdLog.info(StringDecoder.decodeString(new byte[]{}, 0xbb),
                            StringDecoder.decodeString(new byte[]{}, 0x6e) + token
                                    + StringDecoder2.decode(new byte[]{}, 0x7c) + lastTime + StringDecoder2.decode(new byte[]{}, 0x64)
                                    + store.getRefreshInterval());
                }
                return token;
            } else {
                // Within the refresh interval the stored token and its time are returned
                // unchanged.
                if (AdLog.enabled) {
                    AdLog.info(StringDecoder.decodeString(new byte[]{}, 0xfe),
                            StringDecoder.decodeString(new byte[]{}, 0x7b) + token
                                    + StringDecoder2.decode(new byte[]{}, 0x76) + lastTime + StringDecoder.decodeString(new byte[]{}, 0x22)
                                    + store.getRefreshInterval());
                }
                return token;
            }
        }
    }
}
