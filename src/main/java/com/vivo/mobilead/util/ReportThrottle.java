/*
 * Static helpers that build one string of the device's non-system package names, report whether a
 * single package is installed using a small cache, and keep a last-report timestamp. The timestamp
 * lives both in memory and in PersistenceManager: setTimestamp writes both copies, and
 * isTimestampExpired reads the memory copy, falling back to the persisted one while memory holds
 * 0. isAdEnabled only forwards PrivacyInfoManager's app-list flag, and nothing here calls it
 * before listing packages.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ReportThrottle {

    /**
     * Last report time in milliseconds for this process; 0 means unset, so getTimestamp reads the
     * persisted value instead.
     */
    private static long timestamp = 0;

    /**
     * 开发者应用包名
     */
    public static String getNonSystemPackageNames(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (packageInfos != null && packageInfos.size() > 0) {
                int i = 0;
                // i counts appended names, not scanned entries, so at most 300 names are emitted;
                // null entries, system apps and empty names don't count toward the cap.
                for (int index = 0; index < packageInfos.size() && i < 300; index++) {
                    PackageInfo packageInfo = packageInfos.get(index);
                    if (packageInfo == null) {
                        continue;
                    }
                    // A package is kept when its FLAG_SYSTEM bit is clear; if applicationInfo is
                    // null the exception ends the whole scan, and the names gathered so far are
                    // still returned.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        if (TextUtils.isEmpty(packageInfo.packageName)) {
                            continue;
                        }
                        i++;
                        // The decoded prefix goes in once, before the first name only.
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(StringDecoder.decode(new byte[]{}, 133));
                        }
                        // Each name is followed by a decoded separator; after the loop, the
                        // builder's last character is replaced with another decoded string.
                        stringBuilder.append(packageInfo.packageName).append(StringDecoder.decode(new byte[]{}, 154));
                    }
                }
            }
        } catch (Exception throwable) {
        }
        // An empty builder skips the replacement and yields an empty string.
        if (stringBuilder.length() > 1) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), StringDecoder2.decode(new byte[]{-105}, 234));
        }
        return stringBuilder.toString();
    }


    public static boolean isAdEnabled() {
        return PrivacyInfoManager.getInstance().isApplistAllowed();
    }

    public static boolean isTimestampExpired() {
        // 60 * 60 * 1000 = 3,600,000 ms, so this is true only once more than an hour has passed;
        // if both copies are 0, the difference is the current epoch time and the result is true.
        return System.currentTimeMillis() - getTimestamp() > 60 * 60 * 1000;
    }

    /**
     * Created on the first valid lookup and shared by every caller for the life of the process.
     */
    private static InstalledPackageCache packageCache;

    public static int isPackageInstalled(Context context, String packageName) {
        // An empty name or a null context returns 0, the same value as not installed, without
        // touching the cache.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return 0;
        }
        if (packageCache == null) {
            packageCache = new InstalledPackageCache();
        }
        return packageCache.lookupPackage(context, packageName);
    }

    // Access-ordered cache of install state per package: 1 installed, 0 not
    public static class InstalledPackageCache extends LinkedHashMap<String, Integer> {
        public InstalledPackageCache() {
            // Passing true makes iteration follow access order, so each get refreshes an entry and
            // the eldest is the least recently used.
            super(10 + 9 / 9, 1.0f, true);
        }

        public int lookupPackage(Context context, String packageName) {
            // Both answers are cached, including 0, so a package installed or removed after its
            // first lookup keeps its old answer until it is evicted.
            if (this.containsKey(packageName)) {
                return this.get(packageName);
            } else {
                boolean isInstalled = false;
                PackageInfo packageInfo = null;
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    try {
                        // Any exception, such as an unknown package, leaves packageInfo null, and
                        // the package is stored as 0.
                        packageInfo = packageManager.getPackageInfo(packageName, 0);
                    } catch (Exception ignore) {
                    }
                }
                if (packageInfo != null) {
                    isInstalled = true;
                }
                this.put(packageName, isInstalled ? 1 : 0);
                return isInstalled ? 1 : 0;
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            // Runs after each put; when the 11th entry arrives, the least recently used entry is
            // dropped, so at most 10 remain.
            return this.size() > 10;
        }
    }

    public static void setTimestamp(long timestamp) {
        ReportThrottle.timestamp = timestamp;
        com.vivo.mobilead.manager.PersistenceManager.getInstance().setLastReportTime(timestamp);
    }

    private static long getTimestamp() {
        // A nonzero memory copy wins; otherwise the persisted value is read again on every call,
        // because it is not stored back here.
        if (timestamp != 0) {
            return timestamp;
        }
        return com.vivo.mobilead.manager.PersistenceManager.getInstance().getLastReportTime();
    }
}
