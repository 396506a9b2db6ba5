package com.vivo.mobilead.manager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vivo.ad.model.CardInfo;

/**
 * Starts an ad's app from the launch data of the ad's card (an intent URI), for the click code's
 * package jumps: the ad must be in the SDK's material cache and the app must be able to see other packages.
 */
public class PackageLauncher {

    private static volatile PackageLauncher instance;
    private final Context context;

    private PackageLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PackageLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (PackageLauncher.class) {
                if (instance == null) {
                    instance = new PackageLauncher(context);
                }
            }
        }
        return instance;
    }

    public boolean isCacheReady(String requestId) {
        return requestId != null && AdCacheManager.getInstance().getEntry(requestId) != null;
    }

    public boolean hasPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || context.checkSelfPermission(
                Manifest.permission.QUERY_ALL_PACKAGES) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean launch(CardInfo cardInfo) {
        try {
            Intent intent = Intent.parseUri(cardInfo.launchData, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName target = intent.resolveActivity(context.getPackageManager());
            if (target == null || context.getPackageName().equals(target.getPackageName())) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
