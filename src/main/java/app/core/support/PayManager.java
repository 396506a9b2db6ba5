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

    // set by the pay channels: what runs when the game ends, when it asks to exit, and when the
    // platform's privilege page sends the player back (the ready callback)
    public Runnable initCallback;
    public Runnable openExitGameCallback;
    public Runnable readyCallback;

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

    public void setInitCallback(Runnable callback) {
        initCallback = callback;
    }

    public void runInitCallback() {
        if (initCallback != null) {
            initCallback.run();
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public void setReadyCallback(Runnable callback) {
        readyCallback = callback;
    }

    public void runVivoPrivilegeCallback() {
        if (readyCallback != null) {
            readyCallback.run();
        }
    }

    /** Hands a finished order to the channel of its pay type. */
    public void dispatchOrder(PayResult result) {
        BasePay agent = getAgent(result.getPayType());
        if (agent != null) {
            agent.onPayFinish(result);
        }
    }

    /** A setting of the app (its manifest meta-data) without surrounding blanks; "" when it has none. */
    public String getTrimmedValue(String key) {
        try {
            android.os.Bundle meta = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
