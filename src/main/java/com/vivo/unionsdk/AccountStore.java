/*
 * A process-wide store, kept in UnionPrefs preferences, of the logged-in account's open id and
 * login name and the assist view's x and y. Unset strings read as empty and unset positions as 0.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in account's open id and name, and where the assist view stood.
 */
public class AccountStore {

    private static AccountStore instance;
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = UnionPrefs.of(context);
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            // Only the first context passed is used; later calls return the same instance.
            instance = new AccountStore(context);
        }
        return instance;
    }

    public String getOpenId() {
        return prefs.getString("openId", "");
    }

    public void setOpenId(String openId) {
        prefs.edit().putString("openId", openId).apply();
    }

    public String getAccountName() {
        return prefs.getString("loginId", "");
    }

    public void saveLoginId(String loginId) {
        prefs.edit().putString("loginId", loginId).apply();
    }

    public int[] getViewPosition() {
        return new int[]{prefs.getInt("viewX", 0), prefs.getInt("viewY", 0)};
    }

    public void saveViewPosition(int x, int y) {
        // Both coordinates go in one apply, which writes to disk in the background.
        prefs.edit().putInt("viewX", x).putInt("viewY", y).apply();
    }
}
