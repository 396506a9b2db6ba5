/*
 * Obtains and serves a server-issued device id. A polling task counts its runs against a
 * server-configured cap and, when the cap is passed, no usable config exists or the build looks
 * like an emulator, sends a request whose body is the client info gathered through the providers
 * of a RequestConfig. The response callback checks the result code, passes success to
 * handleServerResponse, which stores the id, applies retry settings and notifies the registered
 * callback, and maps failures to negative error codes. getDeviceId answers synchronously from the
 * in-memory id, then the collector's cache, then a fallback id, and otherwise returns a prefixed
 * hex or Base64 diagnostic string.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.task.DelayedTask;
import com.vivo.mobilead.antifraud.thread.ThreadScheduler;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.RetryConfigStore;
import com.vivo.mobilead.antifraud.report.FailedRequestStore;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCache;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdRequestTask;
import com.vivo.mobilead.antifraud.util.CodecUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Handles requesting, storing and reporting the server-issued device id.
 */
public class DeviceIdManager {

    private static final String TAG = null;

    /**
     * Error code given to the server-id callback for server codes 0 and 1.
     */
    private static final int ERROR_NO_ID = -1;

    /**
     * Error code for cancelled requests and for any failure code other than 0 to 3.
     */
    private static final int ERROR_FAILED = -3;
    private static int ERROR_UNKNOWN_STATE = -4;

    /**
     * Error code for server codes 2 and 3.
     */
    private static final int ERROR_RETRYABLE = -2;

    /**
     * Counts poll runs since the last send; it is reset to 0 whenever a send is started, so the
     * cap applies anew to each cycle.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    /**
     * Each run either starts a send or re-posts itself, so polling continues until one of the send
     * conditions holds.
     */
    private DelayedTask pollTask = new DelayedTask(true, 1) {
        @Override
        public final void run() {
            try {
                ServerConfig serverConfig = AppContextHolder.getInstance().getServerConfig();
                // Short-circuit order matters: the counter is only incremented when a config with
                // a positive cap exists and the build is not an emulator. With a cap of 3, runs 1
                // to 3 re-post, and run 4 raises the count to 4, which is over 3, so it sends.
                if ((serverConfig == null || serverConfig.getMaxRequestCount() <= 0) ||
                        (EmulatorDetector.isEmulatorBuild()) ||
                        (requestCount.incrementAndGet() > serverConfig.getMaxRequestCount())) {
                    requestCount.set(0);
                    RequestConfig config = requestConfig;
                    // When reporting is disabled nothing is sent and nothing is re-posted, so
                    // polling stops here.
                    if (VivoAntiFraud.option.isReportEnabled()) {
                        // Performs the same steps as RequestConfig.sendRequest, working on the
                        // shared requestConfig and its callback.
                        new DelayedTask(config.reportEnabled, config.retryCount, false,
                                0L, false) {
                            @Override
                            public final void run() {
                                try {
                                    // Client info and app id are read from the providers at send
                                    // time, so the body reflects current state rather than state
                                    // at construction.
                                    if (RequestConfig.getClientProvider(config) != null) {
                                        RequestConfig.setDeviceId(config,
                                                RequestConfig.getClientProvider(config)
                                                .getClientInfo());
                                    }
                                    if (RequestConfig.getAppIdProvider(config) != null) {
                                        RequestConfig.setPackageName(config,
                                                RequestConfig.getAppIdProvider(config)
                                                        .getAppId());
                                    }

                                    // Network config built from the provider's app id plus the
                                    // SDK's package name and version.
                                    com.vivo.mobilead.antifraud.net.RequestConfig report = com.vivo.mobilead.antifraud.net.RequestConfig.create(
                                            RequestConfig.getPackageName(config),
                                            VivoAntiFraud.option.getPackageName(),
                                            VivoAntiFraud.option.getSdkVersion());

                                    // The debug flag is set when the body text contains a decoded
                                    // marker.
                                    boolean debug =
                                            RequestConfig.getDeviceId(config).contains(
                                                    StringDecryptor.decodeAndDecrypt(
                                                    new byte[]{}, 177));

                                    // The body is encoded with a decoded charset name; the
                                    // response reaches serverIdCallbackTask.
                                    new HttpRequest().setConfig(report)
                                            .send(RequestConfig.getDeviceId(config)
                                                    .getBytes(StringDecoderB.decode(
                                                    new byte[]{}, 247)), debug, null, config.callback);
                                } catch (Exception e) {
                                }
                            }
                        }

                        .start();
                    }
                } else {
                    // Not ready yet: re-posts this same task through the scheduler with a delay
                    // argument of 1000.
                    ThreadScheduler.getInstance()
                            .postDelayed(this, 1, 1000, false);
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Handles responses for requests started by pollTask and requestConfig.
     */
    private HttpRequest.Callback<Object> serverIdCallbackTask =
            new HttpRequest.Callback<Object>(true, 2) {
        @Override
        public final void onSuccess(String response) {
            try {
                // The result code is read under a decoded key; only 1100 counts as success.
                JSONObject json = new JSONObject(response);
                int code = json.getInt(StringDecoderB.decode(new byte[]{},
                        73));
                if (code != 1100) {
                    onError("", code);
                    return;
                }
                // A cancelled request reports ERROR_FAILED directly and skips the retry logic in
                // onError.
                if (this.request.cancelled) {
                    VivoAntiFraud.getServerIdCallback().onError(ERROR_FAILED);
                } else if (!handleServerResponse(json)) {
                    onError("", code);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public final boolean onError(String error, int code) {
            // For code 1902 the body is rebuilt from a fresh query when another retry remains.
            // With retryCount 0 and retryLimit 2, 0 + 1 < 2 rebuilds; with retryCount 1, 2 < 2
            // fails and the old body is kept.
            if (code == 1902) {
                if (this.request.retryCount + 1 < this.request.retryLimit) {
                    String deviceIdStr = DeviceIdCache.getInstance()
                            .buildQuery(VivoAntiFraud.option.isDebugMode() ? 0x1 : 0x0);
                    this.request.body = (deviceIdStr).getBytes();
                }
            }
            // Only when the superclass result is true is the body saved and the callback notified.
            boolean result = super.onError(error, code);
            if (result) {
                // The failed body and its tag are kept in FailedRequestStore.
                FailedRequestStore.Holder.getInstance()
                        .saveDeviceId(new String(this.request.body), this.request.tag);
                int errorCode;
                switch (code) {
                    case 0:
                    case 1:
                        errorCode = ERROR_NO_ID;
                        break;
                    case 2:
                    case 3:
                        errorCode = ERROR_RETRYABLE;
                        break;
                    default:
                        errorCode = ERROR_FAILED;
                }
                // The callback may be unset, so it is checked before use.
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(errorCode);
                }
            }
            return result;
        }
    };

    /**
     * Method references let each send call getClientInfo and getAppId again instead of caching
     * their results.
     */
    private RequestConfig requestConfig = new RequestConfig(
            this::getClientInfo, this::getAppId,
            true, 1,
            serverIdCallbackTask,
            "");

    /**
     * Private so the only instance is the one in SingletonHolder.
     */
    private DeviceIdManager() {
    }

    /**
     * Returns the singleton instance held by {@link SingletonHolder}.
     *
     * @return The {@link DeviceIdManager} instance.
     */
    public static DeviceIdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Concat path.
     *
     * @param base      The base url.
     * @param url       The sub url.
     * @param isTestEnv Selects between the two prefixes.
     *
     * @return A specific url path.
     */
    public static String concatPath(String base, String url, boolean isTestEnv) {
        // An empty url yields null rather than a path.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // An empty base is replaced by a decoded default.
        if (TextUtils.isEmpty(base)) {
            base = StringDecryptor.decodeAndDecrypt(new byte[]{}, 230);
        }
        // A url already starting with the decoded prefix is returned unchanged and the base is
        // ignored.
        if (url.startsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84))) {
            return url;
        }
        StringBuilder builder;
        // A base starting with this decoded prefix gets no extra prefix; otherwise one of two
        // prefixes is chosen by isTestEnv.
        if (base.startsWith(StringDecoderB.decode(new byte[]{},
                195))) {
            builder = new StringBuilder();
        } else {
            // When base and url are equal, base is replaced so the url is not appended to itself.
            if (base.equals(url)) {
                base = StringDecoderB.decode(new byte[]{}, 79);
            }
            if (isTestEnv) {
                builder = new StringBuilder(StringDecoderB.decode(new byte[]{}, 75));
            } else {
                builder = new StringBuilder(StringDecryptor.decodeAndDecrypt(new byte[]{}, 192));
            }
        }
        // Result is prefix (possibly empty) + base + url.
        return builder.append(base).append(url).toString();
    }

    /**
     * Requests the device id on a background thread.
     *
     * @param callback Callback.
     * @param force    Passed on to the request.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
        // Each call starts its own thread; calls are not merged, so concurrent calls send
        // concurrent requests.
        new Thread(new DeviceIdRequestTask(this, force, callback)).start();
    }

    /**
     * Handles a successful server response: applies the poll settings and stores the device id.
     *
     * @param response The parsed response.
     *
     * @return {@code true} if the response contained a device id.
     */
    public final boolean handleServerResponse(JSONObject response)  {
        boolean result = false;
        String deviceId = null;
        try {
            // getJSONObject throws when the data object is missing; the outer catch then leaves
            // the result false.
            JSONObject data =
                    response.getJSONObject(
                            StringUtils.decode(StringDecoderB.decode(
                                    new byte[]{},
                                    93)));
            deviceId = data.optString(StringUtils.decode(StringDecryptor.decodeAndDecrypt(
                    new byte[]{}, 100)));

            // Both values default to -1 and are stored only when both are present and
            // non-negative; for example interval 30 with no retry value stores nothing.
            int minInterval = data.optInt(StringDecoderB.decode(new byte[]{}, 47), -1);
            int maxRetry = data.optInt(StringDecoderB.decode(new byte[]{}, 217), -1);
            if (minInterval >= 0 && maxRetry >= 0) {
                RetryConfigStore.Holder.getInstance().setRetry(maxRetry, minInterval);
            }
            // Only a non-empty id counts as success.
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    // The id is persisted by the collector before the callback is told about it.
                    DeviceIdCollector.getInstance().storeValue(deviceId);
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        // The in-memory id is set only when a callback is registered; otherwise
                        // getDeviceId later finds it through the collector cache.
                        AppContextHolder.deviceId = deviceId;
                        VivoAntiFraud.getServerIdCallback()
                                .onSuccess(
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 64) +
                                deviceId);
                    }
                    // The scheduler is released once an id has been obtained.
                    ThreadScheduler.release();
                } catch (Exception ignored) {
                }
                // True even if storing or notifying threw, since the inner catch swallows those
                // errors.
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Same retry rule as in handleServerResponse, but reads its keys from the top-level response
     * object.
     */
    private static void saveReportConfig(JSONObject response) {
        int minInterval = response
                .optInt(StringDecryptor.decodeAndDecrypt(
                        new byte[]{}, 180), -1);
        int maxRetry = response
                .optInt(StringDecryptor.decodeAndDecrypt(
                        new byte[]{}, 140), -1);
        if (minInterval >= 0 && maxRetry >= 0) {
            RetryConfigStore.Holder.getInstance().setRetry(maxRetry, minInterval);
        }
    }

    /**
     * Synchronized so the check-then-set of AppContextHolder.deviceId is not interleaved; each
     * branch prepends its own decoded prefix to the value it returns.
     */
    public final String getDeviceId() {
        synchronized (this) {
            if (!TextUtils.isEmpty(AppContextHolder.deviceId)) {
                return StringDecoderB.decode(
                        new byte[]{},
                        176) +
                AppContextHolder.deviceId;
            }
            // A cached id is promoted into AppContextHolder so the next call returns through the
            // first branch.
            String value = DeviceIdCollector.getInstance().getCachedId();
            if (!TextUtils.isEmpty(value)) {
                AppContextHolder.deviceId = value;
                return StringDecoderB.decode(new byte[]{}, 69) +
                AppContextHolder.deviceId;
            }
            // The fallback id is returned without being stored, so it is looked up again on every
            // call.
            String clientInfo = DeviceIdCollector.getInstance().getAnyId();
            if (!TextUtils.isEmpty(clientInfo)) {
                return StringDecryptor.decodeAndDecrypt(new byte[]{}, 123) +
                clientInfo;
            } else if (VivoAntiFraud.option == null) {
                String invalidState = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 76));
                try {
                    String errorReport =
                            ErrorReporter.getInstance()
                                    .buildJsonReport(new IllegalAccessException(invalidState));
                    return StringDecoderB.decode(
                            new byte[]{}, 66)
                    + CodecUtil.toHex(errorReport.getBytes());
                } catch (Exception ex) {
                    return StringDecryptor.decodeAndDecrypt(
                            new byte[]{},
                            228)
                    + Base64.encodeToString((invalidState +
                    StringDecoderB.decode(new byte[]{}, 189) +
                            ex).getBytes(), Base64.DEFAULT);
                }
            } else {
                // The query flag here uses only the debug bit, unlike getClientInfo.
                int flag = VivoAntiFraud.option.isDebugMode() ? 0x1 : 0x0;
                String deviceIdStr = DeviceIdCache.getInstance().buildQuery(flag);
                if (!TextUtils.isEmpty(deviceIdStr)) {
                    try {
                        String errorReport = deviceIdStr;
                        return StringDecoderB.decode(
                                new byte[]{},
                                236)
                        + CodecUtil.toHex(errorReport.getBytes());
                    } catch (Exception ex) {
                        // When hex encoding of the query throws, the exception itself is reported,
                        // and if that also fails its text is Base64-encoded.
                        try {
                            String errorReport = ErrorReporter.getInstance()
                                    .buildJsonReport(ex);
                            return StringDecoderB.decode(
                                    new byte[]{}, 183)
                            + CodecUtil.toHex(errorReport.getBytes());
                        } catch (Exception eex) {
                            return StringDecoderB.decode(
                                    new byte[]{}, 112)
                            + Base64.encodeToString(eex.toString().getBytes(), Base64.DEFAULT);
                        }
                    }
                } else {
                    // An empty query produces an IllegalStateException report.
                    try {
                        String errorReport = ErrorReporter.getInstance()
                                .buildJsonReport(new IllegalStateException());
                        return StringDecoderB.decode(
                                new byte[]{}, 201)
                        + CodecUtil.toHex(errorReport.getBytes());
                    } catch (IOException e) {
                        return StringDecoderB.decode(
                                new byte[]{}, 137)
                        + Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT);
                    }
                }
            }
        }
    }

    /**
     * Builds the flag from two bits: 0x2 when the server config is enabled or absent, 0x1 in debug
     * mode. With no config and debug off the flag is 0x2; with a disabled config and debug on it
     * is 0x1.
     */
    public String getClientInfo() {
        int flag = 0x0;
        ServerConfig cfg = AppContextHolder.getInstance().getServerConfig();
        boolean enabled = cfg != null ? cfg.isEnabled() : (boolean) true;
        if (enabled) {
            flag |= 0x2;
        }
        // VivoAntiFraud.option must be non-null here, unlike in getDeviceId, which checks it.
        if (VivoAntiFraud.option.isDebugMode()) {
            flag |= 0x1; // DEBUG
        }
        return DeviceIdCache.getInstance().buildQuery(flag);
    }

    /**
     * Entry point for the poll cycle described in pollTask.
     */
    public final void startPolling() {
        pollTask.start();
    }

    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holds the instance, which is created when this holder class is first initialized.
     */
    public static final class SingletonHolder {

        private static final DeviceIdManager instance = new DeviceIdManager();

        private SingletonHolder() {
        }

        public static DeviceIdManager getInstance() {
            return instance;
        }
    }

    /**
     * Bundles the two providers, the response callback and the send settings; deviceId and
     * packageName are filled from the providers right before each send.
     */
    public static class RequestConfig {

        private String deviceId = null, packageName = null;

        private static boolean enabledFlag;
        private static boolean debugFlag;
        private static String lastDeviceId = "";
        private static int errorCode = ERROR_NO_ID;
        private static String cachedId = "";
        private static String BASE_PACKAGE = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";

        private ClientInfoProvider clientProvider;
        private AppIdProvider appIdProvider;
        private String serverTag;
        boolean reportEnabled;
        int retryCount;

        HttpRequest.Callback<?> callback;

        public RequestConfig() {
        }

        /**
         * The providers are only called at send time, not here.
         */
        public RequestConfig(ClientInfoProvider clientProvider,
                             AppIdProvider appIdProvider,
                             boolean reportEnabled,
                             int retryCount,
                             final HttpRequest.Callback<?> callback,
                             String serverTag) {
            this.clientProvider = clientProvider;
            this.appIdProvider = appIdProvider;
            this.reportEnabled = true;
            this.retryCount = 1;
            this.callback = callback;
            this.serverTag = serverTag;
        }

        /**
         * Sends using the reportEnabled value held by this config.
         */
        public final void execute() {
            sendRequest(reportEnabled);
        }

        /**
         * The parameter becomes the first argument of the DelayedTask.
         */
        private void sendRequest(final boolean success) {
            // Nothing is sent when reporting is disabled.
            if (VivoAntiFraud.option.isReportEnabled()) {
                new DelayedTask(success, retryCount, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (RequestConfig.getClientProvider(RequestConfig.this) != null) {
                                RequestConfig.setDeviceId(RequestConfig.this,
                                        RequestConfig.getClientProvider(RequestConfig.this)
                                        .getClientInfo());
                            }
                            if (RequestConfig.getAppIdProvider(RequestConfig.this) != null) {
                                RequestConfig.setPackageName(RequestConfig.this,
                                        RequestConfig.getAppIdProvider(RequestConfig.this)
                                                .getAppId());
                            }

                            com.vivo.mobilead.antifraud.net.RequestConfig report = com.vivo.mobilead.antifraud.net.RequestConfig.create(
                                                RequestConfig.getPackageName(RequestConfig.this),
                                                VivoAntiFraud.option.getPackageName(),
                                                VivoAntiFraud.option.getSdkVersion());

                            boolean debug =
                                    RequestConfig.getDeviceId(RequestConfig.this).contains(
                                                StringDecryptor.decodeAndDecrypt(
                                                new byte[]{}, 177));

                            // Sends the client info as the body; the response goes to this
                            // config's callback.
                            new HttpRequest().setConfig(report)
                                    .send(RequestConfig.getDeviceId(RequestConfig.this)
                                            .getBytes(StringDecoderB.decode(new byte[]{}, 247)), debug, null, callback);
                        } catch (Exception ignored) {
                        }
                    }
                }

                .start();
            }
        }

        /**
         * Static accessors are used from the anonymous tasks to reach this config's fields.
         */
        public static ClientInfoProvider getClientProvider(
                RequestConfig clientProvider) {
            return clientProvider.clientProvider;
        }

        public static String getDeviceId(RequestConfig deviceId) {
            return deviceId.deviceId;
        }

        public static String getPackageName(RequestConfig config) {
            return config.packageName;
        }

        public static AppIdProvider getAppIdProvider(
                RequestConfig appIdProvider) {
            return appIdProvider.appIdProvider;
        }

        /**
         * Returns the value it stored, as does setPackageName.
         */
        public static String setDeviceId(RequestConfig deviceId, String s) {
            deviceId.deviceId = s;
            return s;
        }

        public static String setPackageName(RequestConfig packageName,
                                            String s) {
            packageName.packageName = s;
            return s;
        }

        /**
         * Supplies the request body text.
         */
        public interface ClientInfoProvider {

            String getClientInfo();
        }

        /**
         * Supplies the app id used to build the network config.
         */
        public interface AppIdProvider {

            String getAppId();
        }
    }
}
