package ad.splash.host;

import app.config.assets.Logger;

import java.util.Map;

/**
 * Reports the stats events of the app's screens by name, to the app's log.
 */
public class StatsReporter {

    private static final String TAG = "StatsReporter";

    public static void report(String event) {
        Logger.info(TAG, "event: " + event);
    }

    public static void track(String event, Map<String, String> params) {
        Logger.info(TAG, "event: " + event + " " + params);
    }
}
