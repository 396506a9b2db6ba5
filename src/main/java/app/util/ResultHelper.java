package app.util;

import android.net.Uri;

import org.json.JSONArray;

import manager.SettingManager;

/**
 * Whether a URL's host is one that the SDK's settings trust ("trustedHosts" of the "APP" group).
 */
public class ResultHelper {

    public static boolean isTrustedHost(String url) {
        JSONArray hosts = SettingManager.getInstance().getSettings().optJSONObject("APP") == null ? null
                : SettingManager.getInstance().getSettings().optJSONObject("APP").optJSONArray("trustedHosts");
        String host = url == null ? null : Uri.parse(url).getHost();
        for (int i = 0; hosts != null && host != null && i < hosts.length(); i++) {
            if (host.equalsIgnoreCase(hosts.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
