/*
 * Keeps the game's current pay order and hands it to the pay channel that PayManager holds for
 * that order's pay type, paying on the current activity from SplashSdkManager. The lifecycle
 * methods forward activity events to every channel in PayManager's SparseArray, so only channels
 * registered through PayManager.setPayAgent before a call receive it.
 */
package app.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.pay.base.BasePay;

import java.util.HashMap;
import java.util.Map;

import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * The game's pay orders: keeps the order in progress and hands it to the pay channel of its pay type.
 */
public class OrderPayFacade {

    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    public static OrderPayFacade instance;

    public HashMap<String, String> orderTempInfo;

    public static OrderPayFacade getInstance() {
        if (instance == null) {
            instance = new OrderPayFacade();
        }
        return instance;
    }

    /**
     * Every value becomes text through String.valueOf, so 600 becomes "600" and a null value
     * becomes "null"; the map is stored as the order in progress before the channel lookup, so it
     * stays set even when no channel takes the order.
     */
    public void orderPay(Map<String, Object> params) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        orderTempInfo = info;
        PayResult order = new PayResult(info);
        // SparseArray.get gives null when no channel is registered for this pay type; then the
        // order is only logged and dropped.
        BasePay agent = PayManager.getManager().getAgent(order.getPayType());
        if (agent == null) {
            Logger.warn("OrderPayFacade", "no pay channel for pay type " + order.getPayType());
            return;
        }
        agent.pay(SplashSdkManager.getInstance().getCurrentActivity(), order);
    }

    /** The order in progress, null before the first. */
    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    /** Starts each pay channel that is not started yet. */
    public void init(Context context) {
        // The isInited check lets init be called again after more channels are registered without
        // starting the earlier ones twice.
        SparseArray<BasePay> agents = PayManager.getManager().agents;
        for (int i = 0; i < agents.size(); i++) {
            BasePay agent = agents.valueAt(i);
            if (!agent.isInited()) {
                agent.init(context);
            }
        }
    }

    /** The pay channels have no application hooks. */
    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    /** The pay channels have no create hook. */
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        // valueAt walks the channels in ascending pay-type order, the same order each forwarding
        // method here uses.
        SparseArray<BasePay> agents = PayManager.getManager().agents;
        for (int i = 0; i < agents.size(); i++) {
            agents.valueAt(i).onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        SparseArray<BasePay> agents = PayManager.getManager().agents;
        for (int i = 0; i < agents.size(); i++) {
            agents.valueAt(i).onPause(activity);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        SparseArray<BasePay> agents = PayManager.getManager().agents;
        for (int i = 0; i < agents.size(); i++) {
            agents.valueAt(i).onNewIntent(intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SparseArray<BasePay> agents = PayManager.getManager().agents;
        for (int i = 0; i < agents.size(); i++) {
            agents.valueAt(i).onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
