/*
 * Central singleton that starts the SDK and routes calls to it. initSdk collects config, sets the
 * app type and privacy switch, builds a dynamic proxy for ISdkClient, may install a process-wide
 * hostname verifier, and starts ClientLoader with a ClientLoadCallback that later stores the
 * loaded client back here. Calls made on the proxy become MethodCallTask objects queued on one
 * SdkInitDispatcher, so they can arrive before any client exists. The static accessors at the end
 * expose private state to the callbacks and the proxy handler.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.activity.ActivityLifecycleTracker;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.hostname.CertificateHostnameVerifier;
import com.vivo.unionsdk.m.b.dispatch.MethodCallTask;
import com.vivo.unionsdk.m.b.dispatch.SdkInitDispatcher;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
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

/**
 * 开放SDK核心调度管理
 */
public class SdkManager {
    /**
     * 加载完成的SDK客户端实例
     */
    private ISdkClient sdkClient;
    /**
     * Built lazily by getProxyClient and then reused, so every caller gets the same proxy.
     */
    private ISdkClient proxyClient;
    /**
     * Set from ClientLoader.getClient() in ClientLoadCallback; it stays null until loading reports
     * ready.
     */
    private ISdkClient clientInstance;
    private Context appContext;
    private SdkInitCallback initCallback;
    /**
     * Stays 1 until initSdk copies the config's app type; the proxy reads it when reconfiguring
     * SdkSwitchManager.
     */
    private int appType = 1;
    /**
     * Delegate used by the custom verifier for any host not matched by the blacklist.
     */
    private final HostnameVerifier hostnameVerifier = new CertificateHostnameVerifier(false);
    private final Map<String, String> configMap = new HashMap();
    private final SdkInitDispatcher eventDispatcher = new SdkInitDispatcher();
    /**
     * Registered in initSdk and dropped for good by collectActivityInfo.
     */
    private ActivityLifecycleTracker activityCollector = new ActivityLifecycleTracker();
    /**
     * Both sets are matched against method names in the proxy handler; allowedPackages holds every
     * entry of pluginPackages plus three more.
     */
    private static final Set<String> pluginPackages = new HashSet();
    private static final Set<String> allowedPackages = new HashSet();

    static {
        pluginPackages.add(StringDecryptor.decodeAndDecrypt(new byte[] {}, 101));
        pluginPackages.add(StringDecryptor.decodeAndDecrypt(new byte[] {}, 155));
        pluginPackages.add(StringDecoderB.decodeAndDecrypt(new byte[] {}, 199));
        allowedPackages.addAll(pluginPackages);
        allowedPackages.add(StringDecoderB.decodeAndDecrypt(new byte[] {}, 150));
        allowedPackages.add(StringDecoderB.decodeAndDecrypt(new byte[] {}, 203));
        allowedPackages.add(StringDecoderB.decodeAndDecrypt(new byte[] {}, 237));
    }

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        // The holder class is initialised on the first call, which the JVM does once and
        // thread-safely, so one instance exists per class loader.
        return SdkManager.InstanceHolder.getInstance();
    }

    public ISdkClient getProxyClient() {
        if (this.proxyClient == null) {
            this.proxyClient = this.createProxyClient();
        }

        return this.proxyClient;
    }

    public ClassLoader getClientClassLoader() {
        // Before onClientReady stores a client this is SdkManager's own loader; afterwards it is
        // the loaded client's loader.
        return this.sdkClient == null ? SdkManager.class.getClassLoader() : this.sdkClient.getClass().getClassLoader();
    }

    // 代理客户端：拦截重复调用，其余调用交给调度器排队处理
    private ISdkClient createProxyClient() {
        // The handler never calls sdkClient directly; it only queues the call, and every call
        // returns null.
        InvocationHandler handler = new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object result = null;
                // Method names in pluginPackages are checked for repeats; when
                // DoubleCallInterceptor reports a repeat, the call is logged and dropped without
                // being queued.
                if (SdkManager.getDefaultPackages().contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String msg = StringDecoderB.decodeAndDecrypt(new byte[] {}, 69) + method.toGenericString();
                    LOG.e(StringDecryptor.decodeAndDecrypt(new byte[] {}, 152), msg);
                } else {
                    String msg = StringDecoderB.decodeAndDecrypt(new byte[] {}, 237) + method.toGenericString() + StringDecoderB.decodeAndDecrypt(new byte[] {}, 17) + Helpers.isDynamicEnv();
                    LOG.d(StringDecoderB.decodeAndDecrypt(new byte[] {}, 46), msg);
                    String mathodName = method.getName();
                    // One specific method name forces the privacy switch on, using the app type
                    // stored by initSdk.
                    if (TextUtils.equals(StringDecryptor.decodeAndDecrypt(new byte[] {}, 50), mathodName)) {
                        SdkSwitchManager.getInstance().configure(true, SdkManager.this.appType);
                    }

                    // For names in the wider set, device IDs are fetched with the application
                    // context, which is null if initSdk has not run yet.
                    if (SdkManager.getAllowedPackages().contains(method.getName())) {
                        MiitIds.getDeviceAvalidIds(SdkManager.getAppContext(SdkManager.this));
                    }

                    // Queued whether or not the client is loaded; the warning below only notes
                    // that the call arrived early.
                    MethodCallTask task = new MethodCallTask(method, args);
                    SdkManager.getEventDispatcher(SdkManager.this).enqueue(task);
                    if (SdkManager.getSdkClient(SdkManager.this) == null) {
                        String warnMsg = StringDecoderB.decodeAndDecrypt(new byte[] {}, 2) + method.toGenericString();
                        LOG.w(StringDecoderB.decodeAndDecrypt(new byte[] {}, 194), warnMsg);
                    }
                }

                return result;
            }
        };
        // The proxy implements ISdkClient alone and is defined in SdkManager's loader, not the
        // loaded client's.
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[] {ISdkClient.class}, handler);
    }

    // 按配置为指定应用替换默认主机名校验，命中黑名单的主机直接拒绝
    private void configureHostnameVerifier(Context context) {
        try {
            // These reads need ConfigCache initialised, which initSdk does first; a config value
            // equal to one constant turns the feature off.
            String hostnameVerifyConfig = ConfigCache.getInstance().getConfig(StringDecryptor.decodeAndDecrypt(new byte[] {}, 38), StringDecoderB.decodeAndDecrypt(new byte[] {}, 88));
            if (TextUtils.equals(hostnameVerifyConfig, StringDecoderB.decodeAndDecrypt(new byte[] {}, 235))) {
                return;
            }

            String hostnameVerifyApplist = ConfigCache.getInstance().getConfig(StringDecoderB.decodeAndDecrypt(new byte[] {}, 153), "");
            // A substring test: the package name only needs to appear somewhere in the list
            // string.
            if (!hostnameVerifyApplist.contains(context.getPackageName())) {
                return;
            }

            final String hostnameBlacklist = ConfigCache.getInstance().getConfig(StringDecoderB.decodeAndDecrypt(new byte[] {}, 149), "");
            // Replaces the default for every HttpsURLConnection opened later in the process, not
            // only this SDK's.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostName, SSLSession session) {
                    // Also a substring test: with blacklist "a.com;b.com", both host "b.com" and
                    // host "com" are rejected, and an empty list rejects nothing.
                    if (!TextUtils.isEmpty(hostnameBlacklist) && hostnameBlacklist.contains(hostName)) {
                        LOG.e(StringDecoderB.decodeAndDecrypt(new byte[] {}, 64), StringDecryptor.decodeAndDecrypt(new byte[] {}, 185));
                        return false;
                    } else {
                        try {
                            return SdkManager.getHostnameVerifier(SdkManager.this).verify(hostName, session);
                        } catch (Exception verifyError) {
                            // A delegate that throws counts as a rejection.
                            return false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while reading config leaves the earlier default verifier in place.
            LOG.e(StringDecoderB.decodeAndDecrypt(new byte[] {}, 187), StringDecoderB.decodeAndDecrypt(new byte[] {}, 133), e);
        }

    }

    public void initSdk(Context context, final String appId, final VivoConfigInfo config) {
        StartupChecker.verifyInterfaces();
        // Must come before configureHostnameVerifier, which reads from this cache.
        ConfigCache.getInstance().init(context);
        final StabilityReporter2.StabilityRecord stabilityRecord = new StabilityReporter2.StabilityRecord();
        final long start = System.currentTimeMillis();
        // Stored before the proxy exists so its handler can pass it to MiitIds.
        this.appContext = context.getApplicationContext();
        StabilityReporter.getInstance().init(context);
        // Null after collectActivityInfo, in which case tracking is not restarted.
        if (this.activityCollector != null) {
            this.activityCollector.registerCallbacks(context);
        }

        config.appendToMap(this.configMap);
        // Set before the proxy is built and before the loader is given the type.
        this.appType = config.getAppType();
        SdkSwitchManager.getInstance().configure(config.isPassPrivacy(), this.appType);
        // Creates the proxy eagerly so it exists before the loader starts.
        this.getProxyClient();
        this.configureHostnameVerifier(context);
        final ClientLoader loader = new ClientLoader();
        // The callback carries this call's record and start time; onClientReady later fills
        // clientReadyMillis and sets sdkClient and clientInstance.
        loader.loadWithCallback(context, new ClientLoadCallback(this,loader,stabilityRecord,start,context,appId,config), this.appType);
        // Covers only the time until loadWithCallback returns, written to the same record the
        // callback reports.
        stabilityRecord.totalMillis = System.currentTimeMillis() - start;
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String value) {
        this.configMap.put(key, value);
    }

    public void initClient(Context context, String appId, VivoConfigInfo config) {
        // Merges this config into the map initSdk filled before the map goes to the dispatcher.
        config.appendToMap(this.configMap);
        // clientInstance is null unless onClientReady has already run; the inline callback only
        // logs, and the config's own init callback is passed separately.
        eventDispatcher.initWithClient(clientInstance, context, appId, this.configMap, new SdkInitCallback() {
            public void onInitFinished() {
                LOG.i(StringDecoderB.decodeAndDecrypt(new byte[] {}, 170), StringDecoderB.decodeAndDecrypt(new byte[] {}, 25));
            }
        }, config.getInitCallback());
    }

    public void reportEvent(Context context, String deptName, String ext) {
        HashMap params = new HashMap();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[] {}, 156), StringDecryptor.decodeAndDecrypt(new byte[] {}, 29));
        params.put(StringDecryptor.decodeAndDecrypt(new byte[] {}, 23), deptName);
        params.put(StringDecoderB.decodeAndDecrypt(new byte[] {}, 14), ext);
        // The fourth value is one of two constants, picked by whether deptName equals a fixed
        // name.
        params.put(StringDecoderB.decodeAndDecrypt(new byte[] {}, 239), TextUtils.equals(StringDecryptor.decodeAndDecrypt(new byte[] {}, 207), deptName) ? StringDecryptor.decodeAndDecrypt(new byte[] {}, 100) : StringDecryptor.decodeAndDecrypt(new byte[] {}, 182));
        ReportHelper.reportWithDefaults(params, context);
    }

    /**
     * One-shot: the first call unregisters and discards the tracker, so later calls return an
     * empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (this.activityCollector == null) {
            return new SparseArray();
        } else {
            this.activityCollector.unregisterCallbacks(context);
            SparseArray result = this.activityCollector.getActivityInfos();
            this.activityCollector = null;
            return result;
        }
    }

    public static class InstanceHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * These static accessors give the callbacks and the proxy handler access to private fields;
     * both setters return their argument.
     */
    public static ISdkClient setClientInstance(SdkManager instance, ISdkClient clientInst) {
        instance.clientInstance = clientInst;
        return clientInst;
    }

    public static ISdkClient getSdkClient(SdkManager instance) {
        return instance.sdkClient;
    }

    public static ISdkClient setSdkClient(SdkManager instance, ISdkClient client) {
        instance.sdkClient = client;
        return client;
    }

    public static SdkInitDispatcher getEventDispatcher(SdkManager instance) {
        return instance.eventDispatcher;
    }

    public static Map getConfigMap(SdkManager instance) {
        return instance.configMap;
    }

    public static Context getAppContext(SdkManager instance) {
        return instance.appContext;
    }

    public static HostnameVerifier getHostnameVerifier(SdkManager instance) {
        return instance.hostnameVerifier;
    }

    public static SdkInitCallback getInitCallback(SdkManager instance) {
        return instance.initCallback;
    }

    public static int getAppType(SdkManager instance) {
        return instance.appType;
    }

    public static Set getAllowedPackages() {
        return allowedPackages;
    }

    public static Set getDefaultPackages() {
        return pluginPackages;
    }
}
