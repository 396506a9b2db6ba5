/*
 * Stand-in for Reyun's tracking SDK (com.reyun.tracking, not served): keeps what it is given (keys, the
 * attribution listener, each event and payment as a line in RECORDED); nothing is sent, so no attribution
 * answer comes.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tracking {

    public static final List<String> RECORDED = new ArrayList<>();
    public static String appKey;
    public static String channelId;
    public static boolean debugMode;
    public static IAttributionQueryListener attributionListener;
    private static String deviceId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void preInit(Context context, String key) {
        appKey = key;
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        RECORDED.add("init " + key + " " + channel);
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    /** This install's tracking id, made on first use. */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        RECORDED.add("register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        RECORDED.add("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        RECORDED.add("event " + eventName + " " + params);
    }

    public static void exitSdk() {
        RECORDED.add("exit");
    }
}
