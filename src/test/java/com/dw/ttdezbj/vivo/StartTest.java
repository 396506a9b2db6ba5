/*
 * Checks that the manifest yields GameApplication and that Start.launcher resolves
 * UnityBridgeActivity for MAIN/LAUNCHER. Also checks that creating that activity raises
 * UnsatisfiedLinkError.
 */
package com.dw.ttdezbj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalbera.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestStartsTheApplicationAndNamesTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertEquals(UnityBridgeActivity.class, Start.launcher(app));
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void theLauncherBodyIsHidden() {
        // Only create is called, since the error is expected at that step and no later lifecycle
        // call would run.
        Robolectric.buildActivity(UnityBridgeActivity.class).create();
    }
}
