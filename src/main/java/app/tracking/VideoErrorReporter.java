package app.tracking;

import ad.response.AdData2;
import app.json.EventDispatcher;
import app.json.JsonBuilder;

/**
 * Reports that an ad's video failed to play.
 */
public class VideoErrorReporter {

    public static void report(AdData2 ad) {
        EventDispatcher.report(1403006, null, null, null, ad == null ? null
                : new JsonBuilder().putValue("posId", ad.posId).putValue("video", ad.videoUrl));
    }
}
