/*
 * Reads this app's own package identity and manifest data from PackageManager and keeps the
 * results in static fields, so later calls skip the lookup. getMetaData goes through
 * getApplicationInfo, and the version getters go through the private getPackageInfo. Each lookup
 * failure is logged when verbose and replaced by null, -1 or a fallback string. The fields have no
 * locking, so concurrent first calls may each run the lookup. The string helpers compare a given
 * package name with the context's own package and then blank it, default it or shorten it.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.httpdns.log.Logger;

public class AppPackageInfo {

    /**
     * A failed lookup leaves this null, so getMetaData tries the lookup again on the next call
     * instead of remembering the failure.
     */
    private static Bundle cachedMetaData;
    private static final String NULL_VALUE = null;
    /**
     * Holds the decimal text of the version code and is never recomputed once set, including the
     * "-1" stored when the package lookup fails.
     */
    private static String cachedVersionCode;
    public static final String UNKNOWN_VALUE = null;

    private static String cachedPackageName;
    private static String cachedVersionName;

    /**
     * Only a non-empty name is cached; an empty result is returned but looked up again next time.
     */
    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
            return applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 103), e);
            }
            return applicationInfo;
        }
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        if (cachedMetaData == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            cachedMetaData = applicationInfo == null ? null : applicationInfo.metaData;
        }

        return cachedMetaData;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getPackageInfo(context.getPackageName(), 0);
            }
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 15), e);
            }
            return packageInfo;
        }
    }

    public static String getVersionCode(Context context) {
        if (context == null) {
            return StringDecoder2.decode(new byte[]{}, 143);
        }
        if (cachedVersionCode == null) {
            int versionCode;
            PackageInfo packageInfo = getPackageInfo(context);
            if (packageInfo == null) {
                versionCode = -1;
            } else {
                versionCode = packageInfo.versionCode;
            }
            cachedVersionCode = String.valueOf(versionCode);
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return StringDecoder2.decode(new byte[]{}, 154);
        }
        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // An empty version name is treated like a failed lookup and replaced by the fallback
            // string, and that fallback is cached too.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = StringDecoder.decode(new byte[]{}, 163);
            } else {
                cachedVersionName = packageInfo.versionName;
            }
        }
        return cachedVersionName;
    }

    // Keeps only the trailing segments of the split name
    private static String shortenName(String name) {
        String result = "";
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        // String.split treats the decoded separator as a regular expression; a name made only of
        // separators splits into no parts and is returned unchanged.
        String[] parts = name.split(StringDecoder2.decode(new byte[]{}, 162));
        int length = parts.length;
        if (length <= 0) {
            return name;
        }
        if (3 >= length) {
            return parts[length - 1];
        }
        // Up to three parts keep only the last one. Four or five parts keep everything from index
        // 2, and six or more keep the last three: seven parts give start 4 and join parts 4, 5 and
        // 6, while five parts give start 2 and join parts 2, 3 and 4.
        int start = length >= 6 ? length - 3 : 2;
        for (int i = start; i < length; i++) {
            result = result + parts[i];
            if (i != length - 1) {
                result = result + StringDecoder2.decode(new byte[]{}, 62);
            }
        }

        return result;
    }

    /**
     * Returns "" for an empty name or for the app's own package, and the shortened form for any
     * other name; with a null context no comparison is possible, so any name is shortened.
     */
    public static String shortenIfForeign(Context context, String packageName) {
        String empty;
        String result;

        if (context == null) {
            return shortenName(packageName);
        }
        empty = "";
        if (TextUtils.isEmpty(packageName)) {
            return empty;
        }
        result = empty;
        if (!context.getPackageName().equals(packageName)) {
            return shortenName(packageName);
        }
        return result;
    }

    public static String getPackageOrDefault(Context context, String packageName) {
        return TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
    }

    public static String filterForeignPackage(Context context, String packageName) {
        String empty = "";
        // A null name or the app's own name becomes "" first, so replaceAll never runs on null;
        // its pattern is a regular expression.
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            packageName = empty;
        }

        return packageName.replaceAll(StringDecoder2.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 128));
    }
}
