package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.mobilead.download.CacheManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * The click code's app task, run on the main thread: starts (or goes on with) the ad's app download in
 * the background and, when asked to open it too, shows the ad's landing page.
 */
public class AppTaskRunnable extends SafeRunnable {

    private final boolean openActive;
    private final Context context;
    private final AdModel adModel;
    private final int eventId;

    // appInfo2: the ad's app, whose package keys the download task (CacheManager reads it from the ad)
    public AppTaskRunnable(boolean openActive, Context context, AppInfo2 appInfo2, AdModel adModel, int eventId) {
        this.openActive = openActive;
        this.context = context;
        this.adModel = adModel;
        this.eventId = eventId;
    }

    @Override
    public void safelyRun() {
        CacheManager.getInstance().download(adModel, eventId, 0);
        AdReportUtil.reportAdClick(adModel, 0, "");
        if (openActive) {
            AdJumpHelper.openAdLanding(context, adModel, null, eventId);
        }
    }
}
