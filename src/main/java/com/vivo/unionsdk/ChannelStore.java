package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * Keeps the app's channel, its checked status, channel flags, the config's update time and this install's uuid.
 */
public class ChannelStore {

    private static ChannelStore instance;
    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        prefs = UnionPrefs.of(context);
    }

    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelStore(context);
        }
        return instance;
    }

    public void saveChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void saveChannelStatus(int status) {
        prefs.edit().putInt("channelStatus", status).apply();
    }

    public int getChannelStatus() {
        return prefs.getInt("channelStatus", 0);
    }

    public void setChannelFlag(String channel, boolean pass) {
        prefs.edit().putBoolean("flag_" + channel, pass).apply();
    }

    /** True when the channel flag of this package was set and passed. */
    public boolean isChannelAvailable(String packageName, boolean def) {
        return prefs.getBoolean("flag_" + packageName, def);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public long getLastUpdateTime() {
        return prefs.getLong("lastUpdateTime", 0);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong("lastUpdateTime", time).apply();
    }

    public String getSavedUuid() {
        return prefs.getString("uuid", null);
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    /** The channel read from the app's package, which the game keeps as its account id. */
    public String getAccountId() {
        return getChannel();
    }
}
