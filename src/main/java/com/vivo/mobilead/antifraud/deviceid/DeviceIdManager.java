/*
 * Obtains a device ID for the SDK and keeps it in step with the server. One instance, created by
 * InstanceHolder, builds three parts in its constructor. pollTask waits or triggers a report.
 * requestTask supplies query parameters and the app key through getQueryParams and getAppKey.
 * serverCallback handles the HTTP reply through handleResponse. A report runs from pollTask or
 * IdFetchTask.execute into DeviceIdReportTask, then HttpRequest, then serverCallback. getDeviceId
 * answers locally through a chain of fallbacks, checking first the AppContextHolder.deviceId that
 * handleResponse may set.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.EmulatorDetector;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.FailedRequestStore;
import com.vivo.mobilead.antifraud.report.RetryConfigStore;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.thread.PollingTask;
import com.vivo.mobilead.antifraud.thread.ThreadScheduler;
import com.vivo.mobilead.antifraud.util.DeviceIdCodec;
import com.vivo.mobilead.antifraud.util.HashUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

/**
 * 设备ID管理器 - 统一管理设备ID获取和服务端同步
 */
public class DeviceIdManager {

    // 错误码定义
    private static final int ERROR_UNKNOWN = -1;
    private static final int ERROR_SERVER = -2;
    private static final int ERROR_INVALID = -3;
    private static int ERROR_DEFAULT = -4;

    private static final String NULL_STRING = null;

    // 核心组件
    private AtomicInteger requestCount = new AtomicInteger(0);
    /**
     * Re-posts itself while the server config asks for waiting, then hands off to a report;
     * requestCount is its attempt counter.
     */
    private PollingTask pollTask;
    /**
     * The single IdFetchTask whose providers are this manager's getQueryParams and getAppKey and
     * whose callback is serverCallback.
     */
    private IdFetchTask requestTask;
    private HttpRequest.Callback serverCallback;

    /**
     * serverCallback is assigned before requestTask is built, because the IdFetchTask constructor
     * captures the callback reference and would otherwise keep null.
     */
    private DeviceIdManager() {
        // 轮询任务：条件满足时每秒重试，否则发起上报
        pollTask = new PollingTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ServerConfig config = AppContextHolder.getInstance().getServerConfig();
                    // Example with maxRequestCount 3: runs see counts 1, 2 and 3 and reschedule,
                    // and the fourth run sees 4 and reports. A null config, a zero limit or an
                    // emulator build reports at once without touching the counter, because of
                    // short-circuit evaluation.
                    if (config != null && config.getMaxRequestCount() > 0 && !EmulatorDetector.isEmulatorBuild()
                            && requestCount.incrementAndGet() <= config.getMaxRequestCount()) {
                        ThreadScheduler.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Resetting lets a later startPolling wait the full number of rounds again.
                    requestCount.set(0);
                    IdFetchTask task = requestTask;
                    // enabledFlag becomes the first (serial) argument of the report task, and
                    // retryCount becomes the second.
                    boolean status = task.enabledFlag;
                    if (VivoAntiFraud.option.isReportEnabled()) {
                        new DeviceIdReportTask(task, status, task.retryCount, false, 0L, false).execute();
                    }
                } catch (Exception ignored) {
                }
            }
        };


        serverCallback = new HttpRequest.Callback<Object>(true, 2) {
            @Override
            public final void onSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // Any code other than 1100 counts as failure and goes through onError with the
                    // server's own code.
                    int errorCode = root.getInt(StringDecoder.decodeString(new byte[]{}, 146));
                    if (errorCode != 1100) {
                        onError("", errorCode);
                        return;
                    }
                    // A cancelled request reports ERROR_INVALID (-3) and skips parsing the body.
                    if (this.request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_INVALID);
                        return;
                    }
                    // A false result means the data object or the ID was missing. It is routed to
                    // onError with code 1100, which the mapping below turns into -3.
                    if (!handleResponse(root)) {
                        onError("", errorCode);
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public final boolean onError(String tag, int errorCode) {
                // For 1902 the body is rebuilt only while retries remain. Example: retryCount 0
                // and retryLimit 3 gives 1 < 3, so it is rebuilt. retryCount 2 gives 3 < 3, so the
                // old body is kept.
                if (errorCode == 1902) {
                    HttpRequest.Request req = this.request;
                    if (req.retryCount + 1 < req.retryLimit) {
                        int mode = VivoAntiFraud.option.isDebugMode() ? 1 : 0;
                        String query = DeviceIdCache.getInstance().buildQuery(mode);
                        this.request.body = query.getBytes();
                    }
                }
                // The superclass decides whether the failure is final. Only then is the body,
                // possibly the rebuilt one, stored for later and the caller notified.
                boolean handled = super.onError(tag, errorCode);
                if (handled) {
                    FailedRequestStore.Holder.getInstance()
                            .saveDeviceId(new String(this.request.body), this.request.tag);
                    // 统一错误码返回
                    int mappedError = errorCode == 0 || errorCode == 1 ? ERROR_UNKNOWN
                            : (errorCode == 2 || errorCode == 3 ? ERROR_SERVER : ERROR_INVALID);
                    // Mapping example: codes 0 and 1 give -1, 2 and 3 give -2, and 1902 or 1100
                    // give -3.
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(mappedError);
                    }
                }
                return handled;
            }
        };

        // 初始化请求任务
        requestTask = new IdFetchTask(this::getQueryParams, this::getAppKey, true, 1, serverCallback, "");
    }

    /**
     * Delegates to the private constructor; InstanceHolder calls it with 0 to create its instance.
     */
    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * An empty path yields null, and an empty host is replaced by a default. A path with one fixed
     * prefix is returned unchanged. A host with another prefix is concatenated bare. Otherwise a
     * host equal to the path is swapped for a fixed value, and one of two fixed prefixes, chosen
     * by fullUrl, is put before host plus path.
     */
    public static String joinUrl(String host, String path, boolean fullUrl) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (TextUtils.isEmpty(host)) {
            host = StringDecoder.decodeString(new byte[]{}, 102);
        }
        if (path.startsWith(StringDecoder2.decode(new byte[]{}, 53))) {
            return path;
        }
        StringBuilder sb;
        if (host.startsWith(StringDecoder2.decode(new byte[]{}, 232))) {
            sb = new StringBuilder();
        } else {
            if (host.equals(path)) {
                host = StringDecoder2.decode(new byte[]{}, 5);
            }
            if (fullUrl) {
                sb = new StringBuilder(StringDecoder.decodeString(new byte[]{}, 37));
            } else {
                sb = new StringBuilder(StringDecoder2.decode(new byte[]{}, 149));
            }
        }
        return sb.append(host).append(path).toString();
    }

    /**
     * Static accessors give collaborating classes access to the private counter and task.
     */
    public static AtomicInteger getRequestCount(DeviceIdManager manager) {
        return manager.requestCount;
    }

    public static IdFetchTask getRequestTask(DeviceIdManager manager) {
        return manager.requestTask;
    }

    private static void applyRetryConfig(JSONObject json) {
        int interval = json.optInt(StringDecoder.decodeString(new byte[]{}, 112), -1);
        int limit = json.optInt(StringDecoder2.decode(new byte[]{}, 207), -1);
        if (interval >= 0 && limit >= 0) {
            RetryConfigStore.Holder.getInstance().setRetry(limit, interval);
        }
    }

    /**
     * 请求设备ID
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean silent) {
        // Each call starts a new thread, so overlapping calls run concurrently.
        new Thread(new DeviceIdRequestTask(this, silent, callback)).start();
    }


    /**
     * 处理服务端响应
     */
    public final boolean handleResponse(JSONObject root) {
        try {
            // A missing data object throws and ends in the outer catch, returning false.
            JSONObject data = root.getJSONObject(DeviceIdCodec.decode(StringDecoder2.decode(new byte[]{}, 83)));
            String gid = data.optString(DeviceIdCodec.decode(StringDecoder2.decode(new byte[]{}, 0)));
            int level = data.optInt(StringDecoder2.decode(new byte[]{}, 140), -1);
            int attempts = data.optInt(StringDecoder.decodeString(new byte[]{}, 32), -1);
            // Retry settings are stored only when both values are present and non-negative. This
            // happens even when the ID turns out empty.
            if (level >= 0 && attempts >= 0) {
                RetryConfigStore.Holder.getInstance().setRetry(attempts, level);
            }
            if (TextUtils.isEmpty(gid)) {
                return false;
            }

            try {
                // Persisting comes before notifying, so a registered callback only hears of an ID
                // that the save call did not reject.
                DeviceIds.getInstance().saveAll(gid);

                if (VivoAntiFraud.getServerIdCallback() != null) {
                    // The in-memory ID is set only when a callback is registered. Otherwise
                    // getDeviceId falls through to the stored copy.
                    AppContextHolder.deviceId = gid;
                    VivoAntiFraud.getServerIdCallback()
                            .onSuccess(new StringBuilder(StringDecoder2.decode(new byte[]{}, 21)).append(gid).toString());
                }
                ThreadScheduler.release();

                return true;
            } catch (Exception ignored) {
                // Once a non-empty ID was found, failures in saving or notifying still count as
                // success, so serverCallback does not enter onError.
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取设备ID - 多级降级策略
     */
    public final synchronized String getDeviceId() {
        // 1. 优先返回服务端ID
        if (!TextUtils.isEmpty(AppContextHolder.deviceId)) {
            // Tier one is the in-memory server ID. Each tier prepends its own fixed prefix to the
            // value it returns.
            return new StringBuilder(StringDecoder2.decode(new byte[]{}, 159)).append(AppContextHolder.deviceId).toString();
        }

        // 2. 尝试读取本地加密ID
        String boxed = DeviceIds.getInstance().readHashed();
        if (!TextUtils.isEmpty(boxed)) {
            // The stored ID is copied into memory, so the next call is answered by tier one.
            AppContextHolder.deviceId = boxed;
            return new StringBuilder(StringDecoder2.decode(new byte[]{}, 201)).append(AppContextHolder.deviceId).toString();
        }

        // 3. 获取缓存设备ID
        String cachedId = DeviceIdCache.getInstance().getCachedDeviceId();
        // The cached ID is returned but not copied into memory, so later calls repeat tiers one to
        // three.
        if (!TextUtils.isEmpty(cachedId)) {
            return new StringBuilder(StringDecoder.decodeString(new byte[]{}, 250)).append(cachedId).toString();
        }

        // 未设置配置时返回错误报告
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // With no option set there is no mode to build a query. The caller instead gets a hashed
        // error report naming the cause.
        if (option == null) {
            String errorText = DeviceIdCodec.decode(StringDecoder2.decode(new byte[]{}, 205));
            try {
                return new StringBuilder(StringDecoder.decodeString(new byte[]{}, 114)).append(HashUtils.encode(ErrorReporter.getInstance().buildJsonReport(new IllegalAccessException(errorText)).getBytes())).toString();
            } catch (Exception e) {
                // If building or hashing the report fails, the message and exception text are
                // Base64-encoded instead.
                return new StringBuilder(StringDecoder.decodeString(new byte[]{}, 171)).append(Base64.encodeToString((errorText + StringDecoder2.decode(new byte[]{}, 195) + e).getBytes(), Base64.DEFAULT)).toString();
            }
        }

        // 4. 构建查询参数
        int mode = option.isDebugMode() ? 1 : 0;
        // Mode 1 in debug, else 0; getQueryParams also sets bit 2.
        String queryResult = DeviceIdCache.getInstance().buildQuery(mode);

        // 5. 生成最终ID
        if (!TextUtils.isEmpty(queryResult)) {
            try {
                // Success path: the hashed query string behind its prefix.
                return new StringBuilder(StringDecoder.decodeString(new byte[]{}, 145)).append(HashUtils.encode(queryResult.getBytes())).toString();
            } catch (Exception e) {
                try {
                    // If hashing fails, the hashed report of that exception is returned instead.
                    // If that also fails, the Base64 text of the second exception is returned.
                    return new StringBuilder(StringDecoder2.decode(new byte[]{}, 206)).append(HashUtils.encode(ErrorReporter.getInstance().buildJsonReport(e).getBytes())).toString();
                } catch (Exception ex) {
                    return new StringBuilder(StringDecoder2.decode(new byte[]{}, 146)).append(Base64.encodeToString(ex.toString().getBytes(), Base64.DEFAULT)).toString();
                }
            }
        }
        try {
            // An empty query yields a hashed report built from an IllegalStateException.
            return new StringBuilder(StringDecoder2.decode(new byte[]{}, 91)).append(HashUtils.encode(ErrorReporter.getInstance().buildJsonReport(new IllegalStateException()).getBytes())).toString();
        } catch (IOException e) {
            return new StringBuilder(StringDecoder2.decode(new byte[]{}, 232)).append(Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT)).toString();
        }
    }

    public String getQueryParams() {
        ServerConfig config = AppContextHolder.getInstance().getServerConfig();
        // status is 0 only when a config exists and is disabled; a missing config counts as
        // enabled.
        int status = config != null && !config.isEnabled() ? 0 : 1;
        // Bit 1 is debug mode and bit 2 is status. Example: debug on with no config gives 1|2 = 3,
        // and debug off with a disabled config gives 0.
        int flag = (VivoAntiFraud.option.isDebugMode() ? 1 : 0) | (status != 0 ? 2 : 0);

        return DeviceIdCache.getInstance().buildQuery(flag);
    }

    // 启动轮询任务
    public final void startPolling() {
        // Runs the first poll round; the task then reschedules itself as described above.
        pollTask.execute();
    }

    // 获取AppKey
    public String getAppKey() {
        // Requires VivoAntiFraud.option to be set, or this throws a NullPointerException.
        return VivoAntiFraud.option.getAppKey();
    }

    // ==================== IdFetchTask 内部类 ====================
    public static class IdFetchTask {
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        private static String serverId = "";
        private static int retryLimit = -1;
        private static String channel = "";
        private static boolean debugMode;
        private static boolean enabled;

        private QueryParamsProvider idSource;
        /**
         * Passed by execute as the report task's first argument.
         */
        public boolean enabledFlag;
        public int retryCount;
        private String sourceTag;
        /**
         * result and appKey start null and are overwritten by DeviceIdReportTask from the
         * providers before each send.
         */
        private String result = NULL_STRING;
        private String appKey = NULL_STRING;
        private AppKeyProvider provider = null;
        /**
         * Receives the HTTP outcome of every report sent for this task.
         */
        public HttpRequest.Callback<?> callback = null;

        public IdFetchTask() {
        }

        public IdFetchTask(QueryParamsProvider idSource, AppKeyProvider provider,
                           boolean enabled, int retryCount, HttpRequest.Callback<?> callback, String tag) {
            this.idSource = idSource;
            this.provider = provider;
            this.enabledFlag = true;
            this.retryCount = 1;
            this.callback = callback;
            this.sourceTag = tag;
        }

        /**
         * Static accessors through which DeviceIdReportTask reads and fills this task's private
         * state.
         */
        public static QueryParamsProvider getIdSource(IdFetchTask task) {
            return task.idSource;
        }

        public static String setResult(IdFetchTask task, String value) {
            task.result = value;
            return value;
        }

        public static String getAppKey(IdFetchTask task) {
            return task.appKey;
        }

        public static String getResult(IdFetchTask task) {
            return task.result;
        }

        public static AppKeyProvider getProvider(IdFetchTask task) {
            return task.provider;
        }

        public static String setAppKey(IdFetchTask task, String value) {
            task.appKey = value;
            return value;
        }

        public final void execute() {
            reportResult(enabledFlag);
        }

        private void reportResult(boolean status) {
            // No report is sent unless the option enables reporting; VivoAntiFraud.option must not
            // be null here.
            if (VivoAntiFraud.option.isReportEnabled()) {
                new DeviceIdReportTask(this, status, retryCount, false, 0L, false).execute();
            }
        }

        public interface QueryParamsProvider {
            String getQueryParams();
        }

        public interface AppKeyProvider {
            String getAppKey();
        }
    }

    // ==================== 单例实现 ====================
    public static final class InstanceHolder {
        /**
         * Created during InstanceHolder's class initialization, which the JVM runs once, on the
         * first getInstance call.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }
}
