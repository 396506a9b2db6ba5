/*
 * Creates a random numeric id and stores it at once with its timestamp. A lazily created
 * background thread then passes the id to a content provider call, whose JSON reply may replace
 * the stored refresh interval and max age. generateId returns before the provider answers, so the
 * caller gets the new id even if the query fails, and failures are only logged.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IdFetcher {
    /**
     * Created on the first generateId call and then kept. Up to one worker thread runs queued
     * queries in submission order and ends after 3 seconds idle.
     */
    private static ExecutorService executor = null;

    public static void query(Context context, String id, IdStore idStore) {
        performQuery(context, id, idStore);
    }

    // Asks a content provider for the id data and stores the returned intervals.
    private static void performQuery(Context context, String id, IdStore idStore) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 131));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoderB.decode(new byte[]{}, 0), id);

            Bundle reply = context.getContentResolver().call(uri, StringDecryptor.decode(new byte[]{}, 186), null, bundle);
            if (reply != null) {
                String result = reply.getString(StringDecoderB.decode(new byte[]{}, 11));
                DebugLog.info(StringDecoderB.decode(new byte[]{}, 85), StringDecoderB.decode(new byte[]{}, 183) + result);
                if (!TextUtils.isEmpty(result)) {
                    // Success is set as soon as a non-empty result arrives and before parsing. A
                    // malformed JSON reply is therefore logged as a parse error and not reported
                    // as a failure. A null reply, an empty result or a thrown exception leaves it
                    // false.
                    success = true;
                    try {
                        JSONObject response = new JSONObject(result);
                        int intValue = response.optInt(StringDecoderB.decode(new byte[]{}, 162));
                        String stringValue = response.optString(StringDecryptor.decode(new byte[]{}, 18));
                        // Missing fields default to -1, which saveTimes treats as keeping the
                        // stored value.
                        long refreshInterval = response.optLong(StringDecryptor.decode(new byte[]{}, 215), -1L);
                        long maxAge = response.optLong(StringDecoderB.decode(new byte[]{}, 227), -1L);
                        idStore.saveTimes(refreshInterval, maxAge);
                        DebugLog.info(StringDecoderB.decode(new byte[]{}, 181), StringDecoderB.decode(new byte[]{}, 150) + intValue
                                + StringDecoderB.decode(new byte[]{}, 199) + stringValue
                                + StringDecryptor.decode(new byte[]{}, 152) + refreshInterval
                                + StringDecryptor.decode(new byte[]{}, 154) + maxAge);
                    } catch (JSONException e) {
                        DebugLog.error(StringDecoderB.decode(new byte[]{}, 61), StringDecryptor.decode(new byte[]{}, 72), e);
                    }
                }
            }
        } catch (Exception e2) {
            DebugLog.error(StringDecoderB.decode(new byte[]{}, 224), StringDecryptor.decode(new byte[]{}, 253), e2);
        }
        if (!success) {
            DebugLog.info(StringDecryptor.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 155));
        }
    }

    public static String generateId(final Context context, final IdStore idStore, long ts) {
        // The id is the decimal text of a random int, for example 123456789. It is saved before
        // the query so that the next getCachedId call finds it even if the provider never answers.
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        idStore.saveId(id, ts);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                IdFetcher.query(context, id, idStore);
            }
        });
        return id;
    }
}
