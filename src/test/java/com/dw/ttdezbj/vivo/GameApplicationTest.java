/*
 * Checks that the manifest's Application registered itself with EventHub and forwards activity
 * lifecycle callbacks to the pay agent that PayManager holds. A BasePay whose only live methods
 * record onResume and onPause is installed before an Activity is set up and paused.
 */
package com.dw.ttdezbj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pay.base.BasePay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics2.EventHub;
import app.core.support.PayManager;
import app.core.support.PayResult;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void theModulesGetTheApplicationsAndTheActivitiesHooks() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, EventHub.getInstance().getApplication());

        List<String> calls = new ArrayList<>();
        // Resets the public static manager so this test's agent is not mixed with one set earlier
        // in the same JVM.
        PayManager.manager = null;
        PayManager.getManager().setPayAgent(new BasePay() {
            public String getFeeInfoFileName() { return ""; }
            public int getPayAttribute() { return 0; }
            public int getPayType() { return 7; }
            public boolean init(Context context) { return true; }
            public void pay(Activity activity, PayResult payResult) { }
            public void onResume(Activity activity) { calls.add("resume"); }
            public void onPause(Activity activity) { calls.add("pause"); }
        });
        // setup runs create through resume, then pause follows, and only onResume and onPause are
        // recorded. The list must read exactly resume then pause, so a missing or repeated forward
        // fails the equality.
        Robolectric.buildActivity(Activity.class).setup().pause();
        assertEquals(Arrays.asList("resume", "pause"), calls);
    }
}
