package app.analytics;

import android.content.Context;

import java.util.HashMap;

import app.analytics.session.SessionTracker;
import app.config.store.ConfigCache;

/**
 * What the analytics plug-ins share: the params every event carries (the global params of the session
 * tracker, then the event's own) and the crash reports, which go to the tracker's crash cache.
 */
public class AnalyticsReporter {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static HashMap<String, Object> buildCommonParams(HashMap<String, String> params) {
        HashMap<String, Object> all = new HashMap<>(ConfigCache.getInstance().stateMap);
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }

    public static void reportError(String type) {
        SessionTracker.getInstance().cacheEvent(type, new HashMap<String, Object>());
    }
}
