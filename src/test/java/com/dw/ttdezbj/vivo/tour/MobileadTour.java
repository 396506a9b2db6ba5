/*
 * Brings up the ad SDK through the helper's init with a media id, then reads back what each part
 * recorded: the activity tracker and foreground state across one activity's resume, pause and
 * resume, the network type, and what a connectivity broadcast sets off. Each check drives the app
 * through Robolectric and then reads singletons, so values printed later reflect everything done
 * before them. Nothing here catches exceptions, so a part that throws ends the run before the
 * later ones.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.NetworkTypeMonitor;
import com.vivo.mobilead.util.NetworkUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ad.scan.VivoAdHelper;

/**
 * Runs the start pieces of vivo's ad SDK from the app's init (VivoAdHelper -> the ad service
 * stand-in's init): the settings, the activity tracker, the network monitor, and a connectivity
 * broadcast reaching ConnectivityReceiver and the pending-report store. Prints what each did and
 * where a hidden name stops it. Start calls it.
 */
public class MobileadTour {

    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[mobilead] init through VivoAdHelper with media id media-1");
        VivoAdHelper.getInstance().init(app, "media-1");
        System.out.println("[mobilead]   init success: " + VivoAdHelper.getInstance().isInitSuccess()
                + ", SDK context: " + AdConfigManager.getInstance().getContext());

        // setup() brings the activity to resumed, so the tracker and foreground manager are read
        // with an activity in front.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("[mobilead] ActivityTracker, after an activity came up: in front "
                + ActivityTracker.getInstance().getActivity() + ", top name '"
                + ActivityTracker.getInstance().getTopActivityName() + "', foreground "
                + ForegroundManager.getInstance().isForeground());
        // Pausing and then resuming the same controller shows whether the foreground flag follows
        // the lifecycle, and leaves the activity in front again.
        screen.pause();
        System.out.println("[mobilead]   after it paused: foreground " + ForegroundManager.getInstance().isForeground());
        screen.resume();

        System.out.println("[mobilead] NetworkTypeMonitor type: " + NetworkTypeMonitor.getNetworkType2(app)
                + " (0 = none: the connectivity service name it asks for is hidden)");

        // sendBroadcast only queues delivery; idling the main looper runs the receivers before the
        // values below are read.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[mobilead] connectivity broadcast -> ConnectivityReceiver: network type "
                + NetworkUtils.getNetworkType3(app) + ", reporting started: " + ReportManager.getInstance().isStarted()
                + (ReportManager.getInstance().isStarted() ? "" : " (stops there: the service name is hidden, so it sees no network)"));
        System.out.println("[mobilead] the pending-report store holds " + CacheDatabase.getInstance().queryAll().size()
                + " records (its table and column names are hidden, so its queries find none)");
        // One event with four string arguments, sent before the pending-report counts are read.
        AdReportUtil.reportEvent("ad-request", "event-1", "param", "extra");
        System.out.println("[mobilead] a report (the event HttpRequest sends when HTTP-DNS has no address) went through AdReportUtil");
        // String concatenation evaluates left to right, so the handed and sent counts are read
        // after reportPending has run.
        System.out.println("[mobilead] ReportManager.reportPending reads " + ReportManager.getInstance().reportPending()
                + " of them; records handed to it so far: " + ReportManager.getInstance().getHandedCount()
                + ", sent: " + ReportManager.getInstance().getSentCount()
                + " (the reports' URLs are hidden: nothing for HttpPinger to send)");
    }
}
