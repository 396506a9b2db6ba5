package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import ad.splash.host.SplashSdkManager;
import app.analytics.session.EventSink;
import app.analytics.session.SessionTracker;
import app.state.AppState;

/**
 * What the session tracker keeps between events: its counters, the global params sent with every event
 * (stateMap), the custom data (dataMap), the events reported before it started (history), and the values of
 * its server config (version, batch interval). Kept in a preferences file, with the server's addresses (settings).
 */
public class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    public HashMap<String, Object> stateMap = new HashMap<>();
    public HashMap<String, Object> dataMap = new HashMap<>();
    public JSONArray history = new JSONArray();
    private final HashMap<String, Integer> counts = new HashMap<>();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SplashSdkManager.getInstance().getContext().getSharedPreferences("session_cache", Context.MODE_PRIVATE);
    }

    public void markStartTime() {
        AppState.getInstance().startTime = System.currentTimeMillis();
    }

    public synchronized int addCount(String key, int n) {
        Integer v = counts.get(key);
        int value = (v == null ? 0 : v) + n;
        counts.put(key, value);
        return value;
    }

    public synchronized void setIntValue(String key, int value) {
        counts.put(key, value);
    }

    private static HashMap<String, Object> toMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.get(k));
            }
        } catch (Exception e) {
            // not a JSON object: nothing to merge
        }
        return map;
    }

    public void loadDataMap() {
        dataMap = toMap(prefs().getString("data", "{}"));
    }

    public void loadStateMap() {
        stateMap = toMap(prefs().getString("state", "{}"));
    }

    public void loadHistoryMap() {
        try {
            history = new JSONArray(prefs().getString("history", "[]"));
        } catch (Exception e) {
            history = new JSONArray();
        }
    }

    public void replaceStateMap(Map<String, Object> params) {
        stateMap = new HashMap<>(params);
        prefs().edit().putString("state", new JSONObject(stateMap).toString()).apply();
    }

    public void mergeJsonData(String json) {
        dataMap.putAll(toMap(json));
        prefs().edit().putString("data", new JSONObject(dataMap).toString()).apply();
    }

    /** The params that start and control events carry: the custom data. */
    public HashMap<String, Object> buildEventParams(String event, int type) {
        return new HashMap<>(dataMap);
    }

    /** Keeps an event reported before the tracker started. */
    public synchronized void saveHistory(String event, Map<String, Object> params) {
        history.put(new JSONObject(params));
        prefs().edit().putString("history", history.toString()).apply();
    }

    public void reportEvent(String event, HashMap<String, String> params) {
        SessionTracker.getInstance().reportEvent(event, new HashMap<String, Object>(params));
    }

    public int getConfigVersion() {
        return EventSink.getInstance().config.optInt("version", 0);
    }

    /** The analytics server's address (config and uploads): a setting, "" until it is set. */
    public String getDeviceKey() {
        return prefs().getString("upload_url", "");
    }

    /** The second upload address, for a batch the first one refused: a setting, "" until it is set. */
    public String getChannel() {
        return prefs().getString("backup_url", "");
    }

    /** How many seconds apart the queue is uploaded (and how many rows a batch takes). */
    public int getRefreshSeconds() {
        return EventSink.getInstance().config.optInt("interval", 30);
    }

    /** Whether the server's attribution ids are taken already. */
    public boolean isEnabled() {
        return EventSink.getInstance().config.optBoolean("attributed");
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
