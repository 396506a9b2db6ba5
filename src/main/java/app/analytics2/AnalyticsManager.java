/*
 * Holds a map of SessionTimer objects keyed by integer and applies start, pause, stop or reset to
 * every timer in it. Listener, event and init calls are forwarded to StartupManager. trackPageView
 * resets the timers only for the game activity named by ConfigManager. The instance comes from
 * Singleton.getInstance, and saveInt keeps one integer in KvStore under a fixed decoded key.
 */
package app.analytics2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.engine.StartupManager;
import app.sdk.analytics.core.callback.AnalyticsListener;
import app.config.loader.ConfigManager;
import app.singleton.Singleton;
import app.config.assets.KvStore;
import app.config.assets.Logger;

public class AnalyticsManager extends Singleton {
    /**
     * Starts empty and nothing in this class adds to it, so the bulk methods below act on whatever
     * entries other code has put here.
     */
    public final HashMap<Integer, SessionTimer> timers = new HashMap<>();

    public AnalyticsManager() {
        new HashMap<>();
        new HashMap<>();
    }

    public static AnalyticsManager getManager() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    public void addListener(AnalyticsListener listener) {
        StartupManager.getInstance().dispatchEvent(listener);
    }

    public void event(String event, HashMap<String, String> attributes) {
        StartupManager.getInstance().sendData(event, attributes);
    }

    public void init() {
        StartupManager.getInstance().start();
    }

    public void trackPageView(Activity activity) {
        // A null activity, or any activity whose local class name differs from the configured
        // name, leaves the timers alone. With an empty map nothing is logged or reset.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), ConfigManager.getInstance().getGameActivityName())) {
            if (timers.size()>0) {
                Logger.warn(StringDecoder.decodeString(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 120));
                for (SessionTimer timer : timers.values()) {
                    timer.reset();
                }
            }
        }
    }

    /**
     * Every call overwrites the previous value under the same key.
     */
    public void saveInt(int adCatchNum) {
        KvStore.putInt(StringDecoder2.decode(new byte[]{}, 133), adCatchNum);
    }

    public void stopAll() {
        if (timers.size()>0) {
            for (SessionTimer timer : timers.values()) {
                timer.stop();
            }
        }
    }

    /**
     * Each timer's pause folds its elapsed seconds into its totals. The order follows HashMap
     * iteration and is unspecified.
     */
    public void pauseAll() {
        if (timers.size()>0) {
            for (SessionTimer timer : timers.values()) {
                timer.pause();
            }
        }
    }

    public void startAll() {
        if (timers.size()>0) {
            for (SessionTimer timer : timers.values()) {
                timer.start();
            }
        }
    }

}
