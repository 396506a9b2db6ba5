package com.milevio.payment;

import android.text.TextUtils;

import java.util.HashMap;

import app.sdk.analytics.EventSink;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentBridge {
    private PaymentBridge() {

    }

    public static native void whFwXMDiLcL();


    public static void payWithDetails(double orderId, String curreny, int amount, double payChannel, int extra) {
        EventSink.getInstance().pay(orderId, curreny, amount, payChannel, extra);
    }

    private static HashMap<String, String> parseJsonMap(String jsonParams) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject jsonObject = new JSONObject(jsonParams);
                JSONArray nameArr = jsonObject.names();
                for (int i = 0; i < nameArr.length(); i++) {
                    map.put(nameArr.getString(i), jsonObject.getString(nameArr.getString(i)));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void trackEventWithJson(String kind, String jsonParams) {
        HashMap<String, String> map = parseJsonMap(jsonParams);
        EventSink.getInstance().event(kind, map);
    }

    public static void trackEvent(String name, String value) {
        EventSink.getInstance().event(name, value);
    }

    public static void trackEventWithParams(String type, HashMap<String, String> params) {
        EventSink.getInstance().event(type, params);
    }

    public static void payByAmount(double cost, double payChannel, int coin) {//支付
        EventSink.getInstance().pay(cost, payChannel, coin);
    }

}
