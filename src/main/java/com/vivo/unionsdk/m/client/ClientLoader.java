/*
 * Builds the SDK client on a worker thread. It prefers a client loaded from an installed upgrade
 * package and falls back to the bundled default policy. loadAsync stores the callback, schedules a
 * UI-thread timeout task and starts the worker. Whichever of the two reaches its synchronized
 * block first reports a client and clears the callback, so each stored callback is told once.
 * Result codes are 0 when createClientSafely returns a client (including the default one it builds
 * after an exception), 1 for the default client with no dynamic attempt, 2 when installation
 * failed, and 3 for a timeout.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.m.b.loader.PluginLoader;
import com.vivo.unionsdk.m.dynamic.DynamicClientStore;
import com.vivo.unionsdk.m.dynamic.UpgradeInfo;
import com.vivo.unionsdk.m.dynamic.install.UpgradeChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.LoadResultReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoader {
    /**
     * Degrade client written by whichever create method ran last and returned by getClient; null
     * until one runs.
     */
    private ISdkClient client;
    /**
     * Pending receiver of the load result; setting it to null after reporting is how the timeout
     * task and the worker avoid reporting twice.
     */
    private ClientCallback callback;

    /**
     * Returns null only when PluginLoader.install fails. Otherwise it loads a policy class by
     * decoded name from the package's class loader, and the class is not initialised until
     * newInstance.
     */
    private ISdkClient createDynamicClient(Context context, UpgradeInfo upgradeInfo, int initDis)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (PluginLoader.install(context, upgradeInfo)) {
            ClassLoader classLoader = PluginLoader.createClassLoader(context, upgradeInfo);
            final Class<?> cls = Class.forName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 44), false, classLoader);
            IClientPolicy clientPolicy = (IClientPolicy) cls.newInstance();
            // The shared field is set before createClient runs, so getClient has a degrade client
            // even if createClient then throws.
            client = clientPolicy.createDegradeClient(context);

            SdkManager sdkManager = SdkManager.getInstance();
            final SparseArray<ActivityInfo> activityInfos = sdkManager.collectActivityInfo(context);
            final ISdkClient sdkClient = clientPolicy.createClient(context, StringDecoderB.decodeAndDecrypt(new byte[]{}, 172), activityInfos, initDis);
            return sdkClient;
        }
        return null;
    }

    /**
     * Follows the same steps as the dynamic path but uses the bundled ClientPolicyImpl, so it
     * needs no upgrade package and declares no checked exceptions.
     */
    private ISdkClient createDefaultClient(Context context, int initDis) {
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        client = clientPolicy.createDegradeClient(context);

        SdkManager sdkManager = SdkManager.getInstance();
        final SparseArray<ActivityInfo> activityInfos = sdkManager.collectActivityInfo(context);
        return clientPolicy.createClient(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 169), activityInfos, initDis);
    }

    public void loadAsync(final Context context, ClientCallback callback, final int initDis) {
        this.callback = callback;
        // Falls back to the default client if loading takes longer than 5 seconds.
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                // Locking the loader keeps this check-and-clear from interleaving with the report
                // at the end of loadClient.
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        ISdkClient defaultClient = createDefaultClient(context, initDis);
                        // The worker keeps running after a timeout; the client it builds later is
                        // dropped because callback is already null.
                        ClientLoader.this.callback.onClientReady(defaultClient, 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        ThreadUtils.runOnUiThread(5000, uiTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, initDis);
                // The timeout is cancelled only after loadClient returns; if it has already fired,
                // the result stays the one it reported.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }

    private ISdkClient createClientSafely(Context context, UpgradeInfo upgradeInfo, int initDis) {
        ISdkClient client;
        try {
            client = createDynamicClient(context, upgradeInfo, initDis);
        } catch (Throwable t) {
            StabilityReporter.getInstance().reportException(t, false);
            client = createDefaultClient(context, initDis);
        }
        return client;
    }

    private void loadClient(Context context, int initDis) {
        // Dynamic loading is on only when the cached config value, read with a decoded default,
        // equals a decoded expected string.
        boolean dynamicClientEnable = TextUtils.equals(ConfigCache.getInstance().getConfig(StringDecoderB.decodeAndDecrypt(new byte[]{}, 138),StringDecryptor.decodeAndDecrypt(new byte[]{}, 136)), StringDecryptor.decodeAndDecrypt(new byte[]{}, 174));
        // Minimum API level comes from config with 23 as the fallback; for example, a stored 26
        // keeps devices below Android 8.0 on the default client.
        int minVersion = Helpers.stringToInt(ConfigCache.getInstance().getConfig(StringDecryptor.decodeAndDecrypt(new byte[]{}, 156),String.valueOf(23)), 23);
        ISdkClient client = null;
        int resultCode = 1;
        if (Helpers.isThirdApp() && dynamicClientEnable && Build.VERSION.SDK_INT >= minVersion) {
            // Only non-vivo devices check for an upgrade here before the stored upgrade info is
            // read.
            if (!Helpers.isVivoMobile()) {
                UpgradeChecker.checkUpgrade(context);
            }
            UpgradeInfo upgradeInfo = DynamicClientStore.getInstance(context).getUpgradeInfo();
            if (upgradeInfo != null) {
                LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 78), StringDecoderB.decodeAndDecrypt(new byte[]{}, 234) + upgradeInfo.title);
                client = createClientSafely(context, upgradeInfo, initDis);
                // Code 2 means a package was recorded but installation failed; the attempt is
                // reported with the package title in both cases.
                resultCode = client == null ? 2 : 0;

                LoadResultReporter.reportResult(context, resultCode, upgradeInfo.title, 1);
            }
        }
        // Reached when dynamic loading is off, the app check or API level fails, no upgrade info
        // exists, or installation failed.
        if (client == null) {
            LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 112), StringDecoderB.decodeAndDecrypt(new byte[]{}, 159));
            client = createDefaultClient(context, initDis);
        }
        // If the timeout already reported, callback is null and this client is discarded without
        // notice.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, resultCode);
                callback = null;
            }
        }
    }

    public ISdkClient getClient() {
        return client;
    }

    public ClientLoader() {}

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int resultCode);
    }
}
