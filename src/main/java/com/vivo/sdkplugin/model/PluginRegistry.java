/*
 * Keeps one registry per process that maps a package to a key and a key to a PluginConfig. init
 * must run before register, because register reads the stored application context. register
 * records plugins only when the given package equals that context's own package, storing the main
 * plugin and an optional secondary one under their package names. getPluginByPackage resolves in
 * two steps through both maps, and unregister removes only the package-to-key entry.
 */
package com.vivo.sdkplugin.model;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {

    private HashMap<String, String> packageKeys;
    private HashMap<String, PluginConfig> pluginsByKey;
    private Context context;
    private String hostPackage;
    private static PluginRegistry instance = null;

    private PluginRegistry() {
        packageKeys = new HashMap<>();
        pluginsByKey = new HashMap<>();
    }

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }

        return instance;
    }

    public PluginConfig getPluginByKey(String key) {
        return pluginsByKey.get(key);
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void init(Context ctx) {
        // Only the first call stores a context, and later calls are ignored. The application
        // context is kept rather than the one passed in.
        if (context != null) {
            return;
        }

        context = ctx.getApplicationContext();
    }

    public void register(String pkg, PluginConfig plugin, PluginConfig secondary) {
        String message = StringDecryptor.decodeAndDecrypt(new byte[0], 8) + pkg
                    + StringDecryptor.decodeAndDecrypt(new byte[0], 17) + context.getPackageName();
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[0], 209), message);

        // Calls for any other package are logged but change nothing.
        if (context.getPackageName().equals(pkg)) {
            synchronized (pluginsByKey) {
                pluginsByKey.put(plugin.getPackageName(), plugin);
                if (secondary != null) {
                    pluginsByKey.put(secondary.getPackageName(), secondary);
                }
            }
            // The package is mapped to the main plugin's package name, which is also that plugin's
            // key in pluginsByKey.
            packageKeys.put(pkg, plugin.getPackageName());
        }
    }

    public void unregister(String pkg, int id) {
        // Plugins stay in pluginsByKey, so getPluginByKey still finds them after this call.
        packageKeys.remove(pkg);
    }

    public PluginConfig getPluginByPackage(String pkg) {
        // A null or empty package, or a registry with no package entries, gives null without any
        // lookup.
        if (TextUtils.isEmpty(pkg) || packageKeys.size() <= 0) {
            return null;
        }

        String key = packageKeys.get(pkg);
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return pluginsByKey.get(key);
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }
}
