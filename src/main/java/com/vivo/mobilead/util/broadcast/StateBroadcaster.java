package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdData;

/**
 * Hands an ad's download state on. register: the listener hears the state broadcasts of the ad's app
 * (StateReceiverManager, keyed by its package name); dispatch: the screen that shows the ad sends a state
 * on as a broadcast inside this app (action: the app's package + ".AD_STATE", extras state, key and package).
 */
public class StateBroadcaster {

    public static void register(AdData adData, StateListener listener) {
        String key = packageOf(adData);
        StateReceiverManager manager = StateReceiverManager.getInstance();
        if (!manager.hasListener(key, listener)) {
            manager.addListener(key, listener);
        }
        manager.activate(key);
    }

    public static void dispatch(StateEvent state, AdData adData, Activity activity) {
        if (state == null || activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity.getPackageName() + ".AD_STATE").setPackage(activity.getPackageName());
        intent.putExtra("state", state.getState()).putExtra("key", state.getKey()).putExtra("package", packageOf(adData));
        activity.sendBroadcast(intent);
    }

    private static String packageOf(AdData adData) {
        return adData == null || adData.getAppItem() == null ? null : adData.getAppItem().getPackageName();
    }
}
