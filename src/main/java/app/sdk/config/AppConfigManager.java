package app.sdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.AdConfigManager;

/**
 * The media app's registration that the ad SDK reports with: its media id, package and version.
 * One media app runs the SDK, so every ad type gets the same config.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfig(int type) {
        return new AppConfig(AdConfigManager.getInstance().getContext(), AdConfigManager.getInstance().getAppId());
    }

    public AppConfig getManifest(int position) {
        return getAppConfig(position);
    }

    public static class AppConfig {
        private final String appId;
        private final String packageName;
        private String versionName = "";
        private String versionCode = "";

        AppConfig(Context context, String appId) {
            this.appId = appId;
            this.packageName = context == null ? "" : context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName;
                versionCode = String.valueOf(info.versionCode);
            } catch (Exception ignored) {
                // no context or no package info: the version stays empty
            }
        }

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
