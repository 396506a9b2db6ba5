/*
 * Records, in one process-wide instance, the ad type each tracker was bound to; weak keys let a
 * tracker be collected once nothing else holds it.
 */
package tracking;

import java.util.Map;
import java.util.WeakHashMap;

import ad.response.AdTracker;
import ads.AdType;

/**
 * Which kind of ad each tracker reports for.
 */
public class AdBinder {

    private static final AdBinder INSTANCE = new AdBinder();

    private final Map<AdTracker, AdType> types = new WeakHashMap<>();

    public static AdBinder getInstance() {
        return INSTANCE;
    }

    public synchronized void bind(AdTracker tracker, AdType type) {
        if (tracker != null) {
            types.put(tracker, type);
        }
    }
}
