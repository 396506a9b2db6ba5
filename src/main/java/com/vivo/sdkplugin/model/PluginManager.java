/*
 * Keeps one process-wide registry of plugin request parameters keyed by package name. init must
 * run before register, because register reads the stored context. register accepts a registration
 * only when packageName equals the application's own package. It stores the plugin params, and the
 * activator params when given, under their own package names, then links packageName to the
 * plugin's key. getPluginByPackage follows that link, and getPluginByKey reads the params map
 * directly.
 */
package com.vivo.sdkplugin.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PluginManager {
    private static PluginManager instance;

    private Context context;
    private String hostPackage;
    private HashMap<String, RequestParams> plugins;
    private HashMap<String, String> packageKeys;

    private PluginManager() {
        packageKeys = new HashMap<String, String>();
        plugins = new HashMap<String, RequestParams>();
    }

    /**
     * Synchronized, so threads that call this together still get the same single instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public RequestParams getPluginByKey(String packageKey) {
        return plugins.get(packageKey);
    }

    public void setHostPackage(String packageName) {
        hostPackage = packageName;
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void init(Context ctx) {
        // Only the first call takes effect, and it keeps the application context rather than the
        // Context that was passed in.
        if (context != null)
            return;
        context = ctx.getApplicationContext();
    }

    public void register(String packageName, RequestParams pluginParams, RequestParams activatorParams) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decodeString(new byte[]{}, 126) + packageName +
                StringDecoder.decodeString(new byte[]{}, 186) + context.getPackageName());
        // Registrations for any other package name are logged and then ignored.
        if (context.getPackageName().equals(packageName)) {
            synchronized (plugins) {
                plugins.put(pluginParams.getPackageName(), pluginParams);
                if (activatorParams != null)
                    plugins.put(activatorParams.getPackageName(), activatorParams);
            }
            // This link is what getPluginByPackage follows; it is replaced when the same
            // packageName registers again.
            packageKeys.put(packageName, pluginParams.getPackageName());
        }
    }

    public void unregister(String packageName, int reason) {
        // Only the package-to-key link is removed; the params stay in plugins, so getPluginByKey
        // still returns them.
        packageKeys.remove(packageName);
    }

    public RequestParams getPluginByPackage(String packageName) {
        // Returns null for an empty name, when nothing is registered, or when the package has no
        // linked key.
        if (TextUtils.isEmpty(packageName) || packageKeys.size() <= 0)
            return null;
        String packageId = packageKeys.get(packageName);
        if (TextUtils.isEmpty(packageId))
            return null;
        return plugins.get(packageId);
    }

}
