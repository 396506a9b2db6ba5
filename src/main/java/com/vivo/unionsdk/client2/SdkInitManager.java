/*
 * Process-wide singleton that drives SDK startup. init sets up crash and stability reporting,
 * activity tracking, the config map, app type and hostname checking, creates the proxy client,
 * then starts a ClientLoader whose ClientInitListener later stores the loaded and degrade clients
 * back here. Until then, callers use the proxy from getProxyClient; its handler queues each call
 * that is not dropped as a ReflectiveCall in the SdkInitDispatcher, which ClientInitListener later
 * initializes with the degrade client. The config map is one shared instance, filled by init,
 * putConfig and initClient and handed to the dispatcher.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.StartupManager;
import com.vivo.unionsdk.activitytrack.ActivityTracker;
import com.vivo.unionsdk.init.ReflectiveCall;
import com.vivo.unionsdk.init.SdkInitDispatcher;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.packageinfo.StartupHelper;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.ssl.HostnameChecker;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SdkInitManager {
    private final HostnameVerifier hostnameVerifier;
    private Context appContext;
    private ISdkClient sdkClient;
    private SdkInitCallback initCallback;
    /**
     * Defaults to 1 until init copies the app type from the config.
     */
    private int appType;
    /**
     * Handed out by reference through getConfigMap, so later puts are visible to the dispatcher.
     */
    private final Map<String, String> configMap;
    private final SdkInitDispatcher clientInitializer;
    private ActivityTracker activityCollector;
    /**
     * Set by ClientInitListener to the loader's degrade client; initClient uses whatever it holds
     * at call time, null before loading completes.
     */
    private ISdkClient initClient;

    private SdkInitManager() {
        appType = 1;
        hostnameVerifier = new HostnameChecker(false);
        configMap = new HashMap();
        clientInitializer = new SdkInitDispatcher();
        activityCollector = new ActivityTracker();
    }

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, and JVM class
     * initialization runs that only once even across threads.
     */
    public static class InstanceHolder {
        private static final SdkInitManager INSTANCE = new SdkInitManager();

        public static SdkInitManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkInitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private static final Set<String> blockedMethodNames;
    private static final Set<String> idsRequestMethods;

    static {
        // Names whose repeated calls may be dropped, when DoubleCallInterceptor decides so.
        blockedMethodNames = new HashSet<>();
        blockedMethodNames.add(StringDecoder2.decode(new byte[]{}, 245));
        blockedMethodNames.add(StringDecoder.decodeString(new byte[]{}, 9));
        blockedMethodNames.add(StringDecoder2.decode(new byte[]{}, 89));
        idsRequestMethods = new HashSet<>();
        // Every blocked name is also an ID-request name, plus three more; a proxy call to any of
        // them triggers the device ID fetch.
        idsRequestMethods.addAll(blockedMethodNames);
        idsRequestMethods.add(StringDecoder.decodeString(new byte[]{}, 105));
        idsRequestMethods.add(StringDecoder.decodeString(new byte[]{}, 106));
        idsRequestMethods.add(StringDecoder2.decode(new byte[]{}, 53));
    }

    /**
     * Before a client is stored this falls back to the loader of this class.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return this.getClass().getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    public ISdkClient getProxyClient() {
        // Created on first call; init calls this too, so the proxy exists before loading starts.
        if (proxyClient == null)
            proxyClient = createProxyClient();
        return proxyClient;
    }

    private ISdkClient proxyClient;

    // Proxy that records every call and hands it to the dispatcher until the real client is there
    private ISdkClient createProxyClient() {
        final InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A blocked name that the interceptor flags is only logged and returns null:
                // nothing is queued and no startup state changes.
                if (blockedMethodNames.contains(method.getName())
                        && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String message = StringDecoder.decodeString(new byte[]{}, 211) + method.toGenericString();
                    LOG.e(StringDecoder.decodeString(new byte[]{}, 216), message);
                    return null;
                }
                String message = StringDecoder.decodeString(new byte[]{}, 226)
                        + method.toGenericString() + StringDecoder.decodeString(new byte[]{}, 133) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder.decodeString(new byte[]{}, 82), message);
                String s = method.getName();
                // Calling the method with this one name marks startup state true with the current
                // app type.
                if (TextUtils.equals(StringDecoder.decodeString(new byte[]{}, 139), s)) {
                    StartupManager.getInstance().setState(true, appType);
                }
                // oaid请求
                if (idsRequestMethods.contains(method.getName())) {
                    // Uses appContext, which is only set once init has run.
                    MiitIds.getDeviceAvalidIds(getAppContext());
                }

                // Each call that reaches here is queued, even after the real client is stored, and
                // the proxy returns null for it.
                ReflectiveCall reflectiveCall = new ReflectiveCall(method, args);
                clientInitializer.enqueue(reflectiveCall);
                // Only a warning; the call has already been queued.
                if (getSdkClient() == null) {
                    String message2 = StringDecoder2.decode(new byte[]{}, 20) + method.toGenericString();
                    LOG.w(StringDecoder.decodeString(new byte[]{}, 36), message2);
                }
                return null;
            }
        };
        // The proxy implements only ISdkClient and is defined by this class's loader.
        return (ISdkClient) Proxy.newProxyInstance(SdkInitManager.class.getClassLoader(),
                new Class[]{ISdkClient.class}, invocationHandler);
    }

    public void init(final Context context, final String appKey, final VivoConfigInfo config) {
        StartupHelper.prepare();
        ConfigManager.getInstance().init(context);
        final StabilityRecord stabilityRecord = new StabilityRecord();
        long currentTimeMillis = System.currentTimeMillis();
        // appContext is set before getProxyClient below, so ID requests made through the proxy
        // have a context.
        appContext = context.getApplicationContext();
        CrashReporter.getInstance().init(context);
        if (activityCollector != null) {
            activityCollector.register(context);
        }
        // Config values and app type are in place before loadAsync, so the listener and dispatcher
        // see them.
        config.appendToMap(configMap);
        appType = config.getAppType();
        StartupManager.getInstance().setState(config.isPassPrivacy(), config.getAppType());
        getProxyClient();
        configureHostnameVerifier(context);
        ClientLoader clientLoader = new ClientLoader();
        clientLoader.loadAsync(context, new ClientInitListener(this, clientLoader, stabilityRecord, currentTimeMillis, context, appKey, config), config.getAppType());
        // Covers the time from the start of init until loadAsync returns.
        stabilityRecord.totalTime = System.currentTimeMillis() - currentTimeMillis;
    }

    public static Set getIdsRequestMethods() {
        return idsRequestMethods;
    }

    // Check host name
    private void configureHostnameVerifier(final Context context) {
        try {
            if (TextUtils.equals(ConfigManager.getInstance()
                    .getConfig(StringDecoder2.decode(new byte[]{}, 204), StringDecoder.decodeString(new byte[]{}, 120)), StringDecoder2.decode(new byte[]{}, 81)))
                return;
            if (!ConfigManager.getInstance()
                    .getConfig(StringDecoder.decodeString(new byte[]{}, 235), "")
                    .contains(context.getPackageName()))
                return;
            final String blockedHosts = ConfigManager.getInstance()
                    .getConfig(StringDecoder.decodeString(new byte[]{}, 108), "");
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Substring match on the whole text: with "a.com,b.com", both "a.com" and
                    // "com" are rejected.
                    if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                        LOG.e(StringDecoder2.decode(new byte[]{}, 166),
                                StringDecoder2.decode(new byte[]{}, 182));
                        return false;
                    }
                    try {
                        // Other hosts go to the HostnameChecker built in the constructor, and any
                        // exception there counts as a failed check.
                        return getHostnameVerifier().verify(hostname, session);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        } catch (Exception exception) {
            // A failure during setup is logged, and any earlier default verifier stays in place.
            LOG.e(StringDecoder2.decode(new byte[]{}, 47),
                    StringDecoder.decodeString(new byte[]{}, 254), exception);
        }
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void putConfig(String name, String value) {
        configMap.put(name, value);
    }

    public void initClient(final Context context, final String appKey, final VivoConfigInfo config) {
        // Merges this config into the same shared map before init.
        config.appendToMap(configMap);
        // The internal callback only logs; the app's callback from the config is passed on
        // separately.
        clientInitializer.init(initClient, context, appKey, configMap, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoder.decodeString(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 44));
            }
        }, config.getInitCallback());
    }

    public void reportInitInfo(Context context, String configToken, String config) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decodeString(new byte[]{}, 180), StringDecoder.decodeString(new byte[]{}, 112));
        map.put(StringDecoder2.decode(new byte[]{}, 188), configToken);
        map.put(StringDecoder2.decode(new byte[]{}, 231), config);
        // The flag value is chosen by whether the token equals one fixed string.
        map.put(StringDecoder.decodeString(new byte[]{}, 62), TextUtils.equals(StringDecoder2.decode(new byte[]{}, 226), configToken) ? StringDecoder2.decode(new byte[]{}, 159) : StringDecoder.decodeString(new byte[]{}, 93));
        StatReporter.reportWithDefaults(map, context);
    }

    private Context getAppContext() {
        return appContext;
    }

    private ISdkClient getSdkClient() {
        return this.sdkClient;
    }

    SdkInitCallback getInitCallback() {
        return this.initCallback;
    }

    private HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    Map getConfigMap() {
        return this.configMap;
    }

    SdkInitDispatcher getClientInitializer() {
        return this.clientInitializer;
    }

    public static Set getBlockedMethodNames() {
        return blockedMethodNames;
    }

    /**
     * Returns the argument so the caller can use it directly.
     */
    ISdkClient setSdkClient(ISdkClient client) {
        this.sdkClient = client;
        return client;
    }

    int getAppType() {
        return appType;
    }

    /**
     * One-shot: unregisters the tracker, returns what it collected, then drops it, so later calls
     * get an empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfos(Context context) {
        if (activityCollector == null) {
            return new SparseArray<ActivityInfo>();
        }
        activityCollector.unregister(context);
        SparseArray<ActivityInfo> activityInfos = activityCollector.getActivities();
        activityCollector = null;
        return activityInfos;
    }

    ISdkClient setInitClient(ISdkClient client) {
        this.initClient = client;
        return client;
    }
}
