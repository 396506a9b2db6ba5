/*
 * Holds one shared Random seeded from the clock at class load; isEnabled returns false after
 * AnalyticsHub initialization.
 */
package app.util;

import app.analytics.AnalyticsHub;

import java.util.Random;

public class RandomUtil {

    public static final Random random = new Random(System.currentTimeMillis());

    public static boolean isEnabled() {
        AnalyticsHub.getInstance().ensureInitialized();
        return false;
    }

}
