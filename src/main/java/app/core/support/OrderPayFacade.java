package app.core.support;

import com.pay.base.BasePay;

import java.util.HashMap;
import java.util.Map;

import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * The game's pay orders: keeps the order in progress and hands it to the pay channel of its pay type.
 */
public class OrderPayFacade {

    public static OrderPayFacade instance;

    public HashMap<String, String> orderTempInfo;

    public static OrderPayFacade getInstance() {
        if (instance == null) {
            instance = new OrderPayFacade();
        }
        return instance;
    }

    public void orderPay(Map<String, Object> params) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        orderTempInfo = info;
        PayResult order = new PayResult(info);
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
}
