/*
 * A static bridge that forwards payment and analytics calls to the EventHub singleton and holds no
 * state of its own. Events sent with JSON parameters are first flattened into a string map.
 */
package com.milevio.payment;

import android.text.TextUtils;

import java.util.HashMap;

import app.analytics2.EventHub;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentBridge {
    private PaymentBridge() {

    }

    /**
     * Implemented in native code, so its library must be loaded before this is called.
     */
    public static native void whFwXMDiLcL();

    /** Called once by EventHub.init; the bridge keeps nothing in Java to set up. */
    public static void prepare() {
    }


    public static void payWithDetails(double orderId, String curreny, int amount, double payChannel, int extra) {
        EventHub.getInstance().pay(orderId, curreny, amount, payChannel, extra);
    }

    /**
     * Null or empty input gives an empty map. An empty object {} makes names() return null, and
     * the catch turns that into an empty map too. Values are read with getString, so {"lvl":3}
     * yields lvl mapped to "3". A failure partway through keeps the entries added before it.
     */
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
        EventHub.getInstance().event(kind, map);
    }

    public static void trackEvent(String name, String value) {
        EventHub.getInstance().event(name, value);
    }

    public static void trackEventWithParams(String type, HashMap<String, String> params) {
        EventHub.getInstance().event(type, params);
    }

    /**
     * A shorter pay overload: it takes no currency and has one fewer numeric argument.
     */
    public static void payByAmount(double cost, double payChannel, int coin) {//支付
        EventHub.getInstance().pay(cost, payChannel, coin);
    }

}
