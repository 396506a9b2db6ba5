package com.vivo.httpdns.device;

import android.content.Context;

/**
 * The engine's local storage: the app context it keeps its files under.
 */
public class LocalStorage {
    private final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }
}
