package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.File;

/**
 * Facts about this device, this process and the apps installed beside it.
 */
public class Helpers {

    private static final String VIVO = "vivo";

    /** The version code of an installed package, or -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** This app's package with its version code, as the SDK reports it. */
    public static String formatPackageVersion(Context context) {
        return context.getPackageName() + "_" + getAppVersionCode(context, context.getPackageName());
    }

    public static String getCurrentProcessNameNew(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** SHA-256 of an APK file, in hex; null when it can't be read. */
    public static String getSignatureSha256(String path) {
        return FileUtils.digest(new File(path), "SHA-256");
    }

    public static boolean isVivoMobile() {
        return VIVO.equalsIgnoreCase(Build.MANUFACTURER) || VIVO.equalsIgnoreCase(Build.BRAND);
    }

    /** A game on a phone of another maker: there the SDK may run a client plug-in and keep it updated. */
    public static boolean isThirdApp() {
        return !isVivoMobile();
    }

    /** True when the SDK runs as a dynamically loaded client (a plug-in class loader). */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof dalvik.system.DexClassLoader;
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LOG.e("Helpers", "no browser for " + url);
        }
    }

    public static int stringToInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean stringToBoolean(String value, boolean def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        return Boolean.parseBoolean(value);
    }
}
