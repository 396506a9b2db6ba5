package app.analytics.session;

import java.util.HashMap;
import java.util.Map;

import app.config.assets.KvStore;

/**
 * The session tracker's own running figures: the play time summed over the game screen's visits (kept),
 * the count of events sent this run, and the params of an ad event.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private static final String PLAY_TIME = "session_play_time";

    public long playTime;
    public int eventCount;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void loadFromPrefs() {
        playTime = KvStore.getLong(PLAY_TIME, 0);
    }

    /** Adds the milliseconds of one visit of the game screen. */
    public void reportStatus(int duration) {
        playTime += duration;
        KvStore.putLong(PLAY_TIME, playTime);
    }

    public HashMap<String, Object> buildParams(int adType, String status, String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_type", adType);
        params.put("status", status);
        params.put("session", sessionId);
        return params;
    }

    /** Each event sent carries the play time and its number in this run. */
    public void onConfigEvent(String event, Map<String, Object> params) {
        params.put("play_time", playTime);
        params.put("seq", ++eventCount);
    }
}
