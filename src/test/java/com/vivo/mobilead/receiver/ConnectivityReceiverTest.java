/*
 * Robolectric tests for how the ad SDK follows activity lifecycle and connectivity broadcasts
 * after its init. initSdk starts the SDK with a listener that ignores both outcomes, so the tests
 * check effects through ActivityTracker and ReportManager instead. The first stacks three
 * activities and checks that pausing the top one marks the app as not resumed. The second checks
 * that the manifest declares exactly one connectivity receiver and that a broadcast to it leaves
 * the report manager stopped.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    private static void initSdk(Application app) {
        VivoAdSdk.init(app, "media-1", new VivoAdSdk.InitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(VivoAdError error) {
            }
        });
    }

    @Test
    public void aSecondScreenOfAnEarlierKindOnTopGoesToTheBackgroundWhenItPauses() {
        initSdk(RuntimeEnvironment.getApplication());
        // A ListActivity sits between two plain Activities, so the one on top is a second screen
        // of a class already seen lower in the stack.
        Robolectric.buildActivity(Activity.class).setup();
        Robolectric.buildActivity(ListActivity.class).setup();
        ActivityController<Activity> top = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ActivityTracker.getInstance().isResumed());

        // Only the top activity is paused, and the tracker reports not resumed right after,
        // without any looper idle.
        top.pause();
        assertFalse(ActivityTracker.getInstance().isResumed());
    }

    @Test
    public void aConnectivityBroadcastReachesTheManifestReceiverWhichSeesNoNetworkAndKeepsTheReportsQueued() {
        Application app = RuntimeEnvironment.getApplication();
        initSdk(app);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName());
        // queryBroadcastReceivers reads the receivers declared in the manifest; setPackage limits
        // matching to this app, and the single match must be ConnectivityReceiver.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(change, 0);
        assertEquals(1, receivers.size());
        assertEquals(ConnectivityReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // sendBroadcast only queues delivery, so the main looper is idled to run onReceive before
        // the assertion.
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();

        // the connectivity service name it asks for is hidden, so it finds no network and does not start
        assertFalse(ReportManager.getInstance().isStarted());
    }
}
