/*
 * Gathers installed-app information: a joined string of up to 300 non-system package names, and a
 * per-package installed check backed by a ten-entry access-ordered cache held in a static field.
 * It also keeps a timestamp in a static field and mirrors it to AdConfigManager, so the hourly
 * expiry check can fall back to the manager's stored value while the static one is still zero.
 * isEnabled reads the app-list permission from DeviceInfoManager, and none of the other methods
 * check it themselves.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.manager.AdConfigManager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取app，app列表工具类
 */
public class AppInfoUtils {

    private static long cachedTime = 0;
    private static InstalledPackageCache installedPackageCache;

    /**
     * Returns an empty string when there is no context or package manager. Otherwise it scans
     * installed packages, skipping null entries, system apps and blank names. Each kept name is
     * appended with a decoded separator after it, and a decoded prefix is added once before the
     * first name.
     */
    public static String listUserPackageNames(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }

        StringBuilder installedPackageNames = new StringBuilder();
//记录安装的app个数
        int maxCount = 300;
        int recordCount = 0;
        // Any exception during the scan ends it, and the names gathered so far are still returned.
        try {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (installedPackages != null && installedPackages.size() > 0) {
                for (int i = 0; i < installedPackages.size() && recordCount < maxCount; i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    if (packageInfo == null
                            || ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
                            || TextUtils.isEmpty(packageInfo.packageName)) {
                        continue;
                    }
                    recordCount++;
                    if (installedPackageNames.length() == 0) {
                        installedPackageNames.append(StringDecryptor.decodeAndDecrypt(new byte[]{}, 241));
                    }
                    installedPackageNames.append(packageInfo.packageName).append(StringDecoderB.decode(new byte[]{126}, 82));
                }
            }
        } catch (Exception e) {
        }
        // Replaces the final character of the built string with another decoded value; a string of
        // one character or less is left as it is.
        if (installedPackageNames.length() > 1) {
            installedPackageNames.replace(installedPackageNames.length() - 1, installedPackageNames.length(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 182));
        }
        return installedPackageNames.toString();
    }

    /**
     * 获取已安装app时，使用LRU策略（最久没用的淘汰）缓存，避免重复scan扫描
     */
    public static class InstalledPackageCache extends LinkedHashMap<String, Integer> {
        /**
         * Access order (true) makes get move an entry to the most recent end, so eviction drops
         * the package least recently looked up. A capacity of 11 with load factor 1.0 fits ten
         * entries plus the one being added without a resize.
         */
        public InstalledPackageCache() {
            super(11, 1.0f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            // Checked after each put, so when an eleventh entry arrives the eldest is removed and
            // at most ten remain.
            return size() > 10;
        }

        /**
         * Both results, 1 and 0, are cached, so an app installed or removed later is reported the
         * old way until its entry is evicted. A lookup that throws, such as for an unknown
         * package, counts as not installed.
         */
        public int checkInstalled(Context context, String packageName) {
            if (containsKey(packageName)) {
                return get(packageName);
            }
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (Exception e) {
                }
            }
            int flag = packageInfo == null ? 0 : 1;
            put(packageName, flag);
            return flag;
        }
    }

    /**
     * @param context
     * @param packageName
     * @return 0: not installed; 1: installed
     */
    public static int isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return 0;
        }
        // Created lazily on first use and shared by every caller through the static field.
        if (installedPackageCache == null) {
            installedPackageCache = new InstalledPackageCache();
        }
        return installedPackageCache.checkInstalled(context, packageName);
    }

    /**
     * 时间戳
     *
     * @param startTime
     */
    public static void setCachedTime(long startTime) {
        // Kept in memory and also passed to AdConfigManager, which getCachedTime falls back to.
        cachedTime = startTime;
        AdConfigManager.getInstance().setCachedTime(startTime);
    }

    private static long getCachedTime() {
        // Zero means no time has been set in this process, so the manager's stored value is used
        // instead.
        if (cachedTime != 0) {
            return cachedTime;
        }
        return AdConfigManager.getInstance().getCachedTime();
    }

    public static boolean isEnabled() {
        return DeviceInfoManager.getInstance().isAppListAllowed();
    }

    public static boolean isCacheExpired() {
        // Expired once more than 3600000 ms, one hour, has passed. With a cached time of
        // 1,000,000, a clock of 4,600,001 counts as expired and 4,600,000 does not.
        return System.currentTimeMillis() - getCachedTime() > 3600000;
    }

}
