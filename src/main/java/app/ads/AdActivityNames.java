/*
 * Looks up, in the app's own manifest, the first activity or service whose class name ends with a
 * given suffix. It uses the package manager of the context that AnalyticsHub holds. Each getter
 * makes a fresh query; nothing is cached.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import app.core.AnalyticsHub;

/**
 * The names under which the app's manifest declares GDT's ad screens and download service; null
 * where it declares none.
 */
public class AdActivityNames {

    public static String getPortraitActivityName() {
        return find(true, "PortraitADActivity");
    }

    public static String getAdActivityName() {
        // The leading dot keeps PortraitADActivity from matching: that name ends in ADActivity but
        // not in .ADActivity.
        return find(true, ".ADActivity");
    }

    public static String getDownloadServiceName() {
        return find(false, "DownloadService");
    }

    private static String find(boolean activity, String suffix) {
        Context context = AnalyticsHub.getInstance().getContext();
        // Without a context there is no package manager to query, so the lookup gives null.
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    activity ? PackageManager.GET_ACTIVITIES : PackageManager.GET_SERVICES);
            // The flag chosen above fills only activities or only services, and each branch reads
            // the matching array. With none declared the array is null and the method falls
            // through to null.
            if (activity && info.activities != null) {
                for (ActivityInfo item : info.activities) {
                    // The first match in manifest order wins.
                    if (item.name.endsWith(suffix)) {
                        return item.name;
                    }
                }
            } else if (!activity && info.services != null) {
                for (ServiceInfo item : info.services) {
                    if (item.name.endsWith(suffix)) {
                        return item.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
