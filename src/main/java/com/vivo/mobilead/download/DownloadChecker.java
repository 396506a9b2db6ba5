package com.vivo.mobilead.download;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether an ad's app may be downloaded: it is not installed on this device yet.
 */
public class DownloadChecker {

    public static boolean canDownload(Context context, String packageName, long size) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (Exception notInstalled) {
            return true;
        }
    }
}
