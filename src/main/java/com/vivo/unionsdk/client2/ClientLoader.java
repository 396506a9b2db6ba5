/*
 * Builds the SDK client on a worker thread and hands it to a Callback2, with a built-in client as
 * the fallback. loadAsync stores the callback, posts a UI-thread task that fires after 5000 ms,
 * and starts loadClient on a worker thread. loadClient tries a plugin client only when the app is
 * a third-party app, a config flag matches and the API level meets a configured minimum. If that
 * path is skipped or yields nothing, it uses ClientPolicyImpl. The worker and the timeout task
 * share one lock and clear the callback after use, so one loadAsync call delivers a client only
 * once.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.PluginManager;
import com.vivo.unionsdk.modules.store.ModuleInfo;
import com.vivo.unionsdk.modules.store.ModuleStore;
import com.vivo.unionsdk.modules.store.sync.SyncTrigger;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ClientLoader {

    /**
     * resultCode is code2 from loadClient, or 3 when the 5-second fallback delivered first.
     */
    public interface Callback2 {
        void onClientLoaded(ISdkClient client, int resultCode);
    }

    private Callback2 callback;
    /**
     * Every client creation overwrites this, so after a timeout it holds the degrade client from
     * whichever creation ran last.
     */
    private ISdkClient degradeClient;

    /**
     * Also sets degradeClient, so any path that falls back here replaces a degrade client set by a
     * plugin attempt.
     */
    private ISdkClient createDefaultClient(Context context, int mode) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivityInfos(context);
        return policy.createClient(context, StringDecoder.decodeString(new byte[]{}, 58), activityInfos, mode);
    }

    /**
     * Returns null only when plugin install fails; reflection errors propagate to
     * createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, ModuleInfo moduleInfo, int mode) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginManager.installPlugin(context, moduleInfo)) {
            return null;
        }

        ClassLoader classLoader = PluginManager.createClassLoader(context, moduleInfo);
        // The class is loaded from the plugin's own class loader without running its static
        // initialisers. newInstance needs a public no-arg constructor, and the cast fails if the
        // class does not implement IClientPolicy.
        Class clazz = Class.forName(StringDecoder.decodeString(new byte[]{}, 61), false, classLoader);
        IClientPolicy policy = (IClientPolicy) clazz.newInstance();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivityInfos(context);
        return policy.createClient(context, StringDecoder2.decode(new byte[]{}, 232), activityInfos, mode);
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    private void loadClient(final Context context, final int mode) {
        ConfigManager configManager = ConfigManager.getInstance();
        // TextUtils.equals tolerates null, so check is true only when the configured value matches
        // the expected string.
        boolean check = TextUtils.equals(configManager.getConfig(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{0}, 49)), StringDecoder2.decode(new byte[]{}, 126));
        // The configured minimum API level defaults to 23, and stringToInt is also given 23 as its
        // default for unparseable values.
        int minSdkLevel = Helpers.stringToInt(ConfigManager.getInstance().getConfig(StringDecoder.decodeString(new byte[]{}, 44), String.valueOf(23)), 23);

        ISdkClient client = null;
        // 1: plugin not tried, 0: plugin client created, 2: plugin unavailable
        int code2 = 1;
        // For example, with the default config a device on API 22 skips the plugin path and code2
        // stays 1.
        if (Helpers.isThirdApp() && check && Build.VERSION.SDK_INT >= minSdkLevel) {
            if (!Helpers.isVivoMobile()) {
                // On non-vivo devices the module store is synced before it is read.
                SyncTrigger.checkAndSync(context);
            }

            ModuleInfo moduleInfo = ModuleStore.getInstance(context).getModule();
            if (moduleInfo != null) {
                LOG.d(StringDecoder2.decode(new byte[]{}, 19), StringDecoder.decodeString(new byte[]{}, 137) + moduleInfo.name);
                code2 = 0;
                // createClientSafely turns exceptions into the built-in client, so null here means
                // only that plugin install failed.
                client = createClientSafely(context, moduleInfo, mode);
                if (client == null) {
                    code2 = 2;
                }
                // The outcome code and module name are reported every time a module was found,
                // whether or not it loaded.
                StabilityReporter.report(context, code2, moduleInfo.name, 1);
            }
        }
        // Covers both cases: the plugin path was not tried, or install failed.
        if (client == null) {
            LOG.d(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 63));
            client = createDefaultClient(context, mode);
        }
        // This uses the same lock as the timeout task; whichever enters first delivers and nulls
        // the callback, so the other does nothing.
        synchronized (this) {
            if (callback != null) {
                callback.onClientLoaded(client, code2);
                callback = null;
            }
        }
    }

    /**
     * It catches Throwable, which includes linkage errors from plugin code. The error goes to
     * CrashReporter and the built-in client is returned, so code2 stays 0 in that case.
     */
    private ISdkClient createClientSafely(Context context, ModuleInfo moduleInfo, int mode) {
        try {
            return createPluginClient(context, moduleInfo, mode);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return createDefaultClient(context, mode);
        }
    }

    /**
     * The callback is stored before either task is scheduled, so both see it.
     */
    public void loadAsync(final Context context, Callback2 callback, final int mode) {
        this.callback = callback;
        // Falls back to the built-in client if loading takes longer than 5 seconds
        final SafetyTask uiTask = new SafetyTask() {

            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        ClientLoader.this.callback.onClientLoaded(createDefaultClient(context, mode), 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        // If the worker has not delivered within 5 seconds, the built-in client is sent with code
        // 3.
        ThreadUtils.runOnUiThread(5000L, uiTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {

            @Override
            public void doTask() {
                loadClient(context, mode);
                // The timeout is removed only after loadClient returns. If it already fired,
                // callback is null and loadClient delivered nothing.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }
}
