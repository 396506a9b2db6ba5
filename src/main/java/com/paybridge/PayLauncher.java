/*
 * Turns an order given as a JSON object string into a map of its top-level keys and values, then
 * hands that map to the order facade to pay.
 */
package com.paybridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.assets.Logger;
import app.core.support.OrderPayFacade;

/**
 * Starts the pay of an order given as JSON, through the order facade.
 */
public class PayLauncher {

    public static void startPay(String orderJson) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(orderJson);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.opt(key));
            }
        } catch (JSONException e) {
            Logger.warn("PayLauncher", "not an order: " + e.getMessage());
            // Returning here means an order that doesn't parse never reaches the facade, not even
            // as an empty map.
            return;
        }
        OrderPayFacade.getInstance().orderPay(params);
    }
}
