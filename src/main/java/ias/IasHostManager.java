package ias;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

import manager.SettingManager;

/**
 * The experimental hosts (IAS) of request hosts, from the SDK's settings ("ias" group: host to
 * experimental host); counts how often they and the downgrades to the own host succeed.
 */
public class IasHostManager {

    private static final IasHostManager INSTANCE = new IasHostManager();

    private int expSuccesses;
    private int downgradeSuccesses;

    public static IasHostManager getInstance() {
        return INSTANCE;
    }

    /** Whether the URL's host has an experimental host, and the URL on it. */
    public Pair<Boolean, String> getExpHost(String url, String type) {
        JSONObject hosts = SettingManager.getInstance().getSettings().optJSONObject("ias");
        Uri uri = Uri.parse(url);
        String exp = hosts == null || uri.getHost() == null ? null : hosts.optString(uri.getHost(), null);
        if (TextUtils.isEmpty(exp)) {
            return new Pair<>(false, null);
        }
        return new Pair<>(true, uri.buildUpon().authority(exp).build().toString());
    }

    public synchronized void onExpHostSuccess() {
        expSuccesses++;
    }

    public synchronized void onDowngradeSuccess() {
        downgradeSuccesses++;
    }
}
