/*
 * Writes the number of exposure URLs and click URLs of an ad's tracker to the debug log. A null
 * tracker logs nothing.
 */
package helper;

import ad.response.AdTracker;
import app.config.assets.Logger;

/**
 * Notes an ad's trackers in the log.
 */
public class JsonHelper {

    public static void record(AdTracker tracker) {
        if (tracker != null) {
            Logger.debug("JsonHelper", "trackers: " + tracker.exposureUrls.size() + " exposure, " + tracker.clickUrls.size() + " click");
        }
    }
}
