package event;

import ad.response.AdData2;
import app.config.assets.Logger;

/**
 * Logs each ad that was read from a response.
 */
public class AdEventLogger {

    public static void logAd(AdData2 ad) {
        Logger.debug("AdEventLogger", "ad " + ad.getSourceId() + " type " + ad.getAdType() + " session " + ad.sessionId);
    }
}
