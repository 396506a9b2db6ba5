package com.vivo.unionsdk.modules.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the installed client plug-in (as ModuleInfo JSON).
 */
public class ModuleStore {

    private static ModuleStore instance;
    private final SharedPreferences prefs;

    private ModuleStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_module", Context.MODE_PRIVATE);
    }

    public static synchronized ModuleStore getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleStore(context);
        }
        return instance;
    }

    /** The installed plug-in, whether enabled or not; null when none. */
    public ModuleInfo getModuleInfo() {
        String json = prefs.getString("module", null);
        return json == null ? null : ModuleInfo.fromJson(json);
    }

    /** The installed plug-in when it is enabled. */
    public ModuleInfo getModule() {
        ModuleInfo info = getModuleInfo();
        return info != null && info.enabled ? info : null;
    }

    public boolean isInstalled(String url) {
        ModuleInfo info = getModuleInfo();
        return info != null && url != null && url.equals(info.url);
    }

    public void save(ModuleInfo info) {
        prefs.edit().putString("module", ModuleInfo.toJson(info)).apply();
    }
}
