package com.vivo.mobilead.antifraud;

import android.content.Context;

import android.os.Build;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIds;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * The anti-fraud module's entry: AntiFraudManager creates it with the app and its options, which the collectors
 * and reporters read, and registers the callback that hears the server's device id. Creating it opens the local
 * id stores and starts the device-id poll that asks the server.
 */
public class VivoAntiFraud {
    public static VivoOption option = new VivoOption();
    private static IServerSmidCallback serverIdCallback;

    public static boolean create(Context context, VivoOption vivoOption) {
        if (context == null || vivoOption == null) {
            return false;
        }
        AppContextHolder.context = context.getApplicationContext();
        AppContextHolder.appContext = AppContextHolder.context;
        option = vivoOption;
        DeviceIds.getInstance().init(vivoOption.getAppId(), vivoOption.getAppKey());
        DeviceIdManager.getInstance().startPolling();
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Hears the device id (smid) that the server gives, or its error code. */
    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int error);
    }

    /** Hears the device id that a device-id manager gives. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /** The module's settings, as AntiFraudManager sets them. */
    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public String getAppId() {
            return appId;
        }

        /** The app key is the organization the app is registered under. */
        public String getAppKey() {
            return organization;
        }

        /** The items that are not collected. */
        public Set<String> getExcludedItems() {
            return notCollect;
        }

        public Set<String> getExcludedKeys() {
            return notCollect;
        }

        public String getUrl() {
            return url;
        }

        /** Not set by the app: the module runs in release mode. */
        public boolean isDebugMode() {
            return false;
        }

        /** Not switched off by the app: the device id is reported. */
        public boolean isReportEnabled() {
            return true;
        }

        public String getPackageName() {
            return AppContextHolder.context == null ? "" : AppContextHolder.context.getPackageName();
        }

        public String getSdkVersion() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }
    }
}
