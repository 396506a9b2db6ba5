package app.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.analytics.core.callback.AnalyticsListener;

/**
 * Hands the key behaviours that AnalyticsManager sends on to its listeners by name. Those sent
 * before start() (the analytics hub's init) wait for it.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private final List<AnalyticsListener> listeners = new ArrayList<>();
    private final List<String> pending = new ArrayList<>();
    private boolean started;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatchEvent(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public synchronized void start() {
        started = true;
        for (String event : pending) {
            deliver(event);
        }
        pending.clear();
    }

    public synchronized void sendData(String event, HashMap<String, String> attributes) {
        if (started) {
            deliver(event);
        } else {
            pending.add(event);
        }
    }

    private void deliver(String event) {
        for (AnalyticsListener listener : new ArrayList<>(listeners)) {
            listener.onMessage(event);
        }
    }
}
