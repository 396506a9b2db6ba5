/*
 * Reads the battery state from the last sticky battery broadcast and returns five integer extras
 * in a map under keys decoded at runtime. Every path returns the same map, so callers always get a
 * map: empty when nothing could be read, or partly filled if a step fails.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.core.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfo {
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> hashMap = new HashMap<>();
        // Without an application context nothing can be queried, so the empty map is returned
        // instead of null.
        Context context = ContextHolder.appContext;
        if (context == null) {
            return hashMap;
        }
        int intExtra;
        int intExtra2;
        int intExtra3;
        int intExtra4;
        int intExtra5;
        try {
            // Sticky broadcast: a null receiver returns the last intent without registering
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecryptor.decodeAndDecrypt(new byte[0], 24)));
            // If the sticky broadcast has not been sent yet there is no data, so the map stays
            // empty.
            if (intent == null) {
                return hashMap;
            }
            // Each extra falls back to a default when it is absent: 0 for four values and 100 for
            // the third. A missing extra therefore looks the same as a real value of 0 or 100.
            intExtra = intent.getIntExtra(StringDecoder.decode(new byte[0], 29), 0);
            intExtra2 = intent.getIntExtra(StringDecoder.decode(new byte[0], 43), 0);
            intExtra3 = intent.getIntExtra(StringDecryptor.decodeAndDecrypt(new byte[0], 205), 100);
            intExtra4 = intent.getIntExtra(StringDecoder.decode(new byte[0], 19), 0);
            intExtra5 = intent.getIntExtra(StringDecoder.decode(new byte[0], 235), 0);
        } catch (Exception unused) {
            return hashMap;
        }
        // Each key is decoded and stored in its own try block, in this fixed order. If one step
        // throws, the map is returned with only the entries added before it.
        String key = StringDecryptor.decodeAndDecrypt(new byte[0], 200);
        try {
            hashMap.put(key, Integer.valueOf(intExtra));
        } catch (Exception unused) {
            return hashMap;
        }
        key = StringDecryptor.decodeAndDecrypt(new byte[0], 216);
        try {
            hashMap.put(key, Integer.valueOf(intExtra2));
        } catch (Exception unused) {
            return hashMap;
        }
        key = StringDecoder.decode(new byte[0], 225);
        try {
            hashMap.put(key, Integer.valueOf(intExtra3));
        } catch (Exception unused) {
            return hashMap;
        }
        key = StringDecoder.decode(new byte[0], 139);
        try {
            hashMap.put(key, Integer.valueOf(intExtra4));
        } catch (Exception unused) {
            return hashMap;
        }
        key = StringDecryptor.decodeAndDecrypt(new byte[0], 141);
        try {
            hashMap.put(key, Integer.valueOf(intExtra5));
        } catch (Exception unused) {
        }
        return hashMap;
    }
}
