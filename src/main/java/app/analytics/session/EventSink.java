package app.analytics.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;
import app.config.store.ConfigCache;
import app.config.store.DbExecutor;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;

/**
 * The session tracker's settings from its server: the config version, the upload addresses, and which
 * events are allowed, sent at once ("trusted") or only counted (by list type). The last config is kept.
 */
public class EventSink {

    private static final EventSink INSTANCE = new EventSink();
    private static final String PREFS = "session_config";

    public JSONObject config = new JSONObject();

    public static EventSink getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SplashSdkManager.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the config kept from the last answer of the server. */
    public void loadConfig() {
        try {
            applyConfig(new JSONObject(prefs().getString("config", "{}")));
        } catch (Exception e) {
            Logger.warn("EventSink", "no kept config: " + e);
        }
    }

    /** Asks the server for the config, on the queue's thread; the kept one stays when it fails. */
    public void fetchRemoteConfig() {
        DbExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse resp = HttpClientManager.getInstance().getSync(ConfigCache.getInstance().getDeviceKey());
                    applyConfig(new JSONObject(resp.getBody()));
                    prefs().edit().putString("config", config.toString()).apply();
                } catch (Exception e) {
                    Logger.warn("EventSink", "config not fetched: " + e);
                }
            }
        });
    }

    public void applyConfig(JSONObject json) {
        config = json;
    }

    private boolean listed(String list, String event) {
        JSONArray names = config.optJSONArray(list);
        for (int i = 0; names != null && i < names.length(); i++) {
            if (names.optString(i).equals(event)) {
                return true;
            }
        }
        return false;
    }

    /** With an allow list, only its events are reported. */
    public boolean isAllowed(String event) {
        return !config.has("allow") || listed("allow", event);
    }

    /** Events that go to the server at once instead of the queue. */
    public boolean isTrusted(String event) {
        return listed("realtime", event);
    }

    /** The list type of an event that is only counted, -1 for the others. */
    public int checkListType(String event) {
        JSONObject types = config.optJSONObject("count");
        return types == null ? -1 : types.optInt(event, -1);
    }

    public void countEvent(int type, String event, Map<String, Object> params) {
        ConfigCache.getInstance().addCount(type + ":" + event, 1);
    }
}
