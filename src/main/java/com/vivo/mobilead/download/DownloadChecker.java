package com.vivo.mobilead.download;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.manager.AdConfigManager;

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

    /** An ad (AdData) that carries an app not installed yet. */
    public static boolean isDownloadable(AdData adData) {
        return adData != null && adData.getAppItem() != null
                && canDownload(AdConfigManager.getInstance().getContext(), adData.getAppItem().getPackageName(), 0);
    }
}
