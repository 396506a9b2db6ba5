package app.core.support;

import android.app.Application;
import android.util.SparseArray;

import com.pay.base.BasePay;

import ad.splash.host.SplashSdkManager;

/**
 * Holds the pay channels by their pay type.
 */
public class PayManager {

    public static PayManager manager;

    public final SparseArray<BasePay> agents = new SparseArray<>();

    public static PayManager getManager() {
        if (manager == null) {
            manager = new PayManager();
        }
        return manager;
    }

    public Application getApplication() {
        return SplashSdkManager.getInstance().getApplication();
    }

    public void setPayAgent(BasePay agent) {
        agents.put(agent.getPayType(), agent);
    }

    public BasePay getAgent(int payType) {
        return agents.get(payType);
    }
}
