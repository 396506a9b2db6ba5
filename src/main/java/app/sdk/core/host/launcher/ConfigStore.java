package app.sdk.core.host.launcher;

import android.content.pm.PackageManager;

import ad.splash.host.SplashSdkManager;

/**
 * The host's launch settings: which activity launches the game.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /** The launcher activity's class name, "" when the host is not started or declares none. */
    public String getLauncherName() {
        android.content.Context context = SplashSdkManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        android.content.Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return "";
        }
        return launch.getComponent().getClassName();
    }
}
