/*
 * Checks that DeviceIdManager gives an empty id until PermissionHelper marks consent. After
 * consent it resolves an id in the background, and a new manager returns the same id.
 */
package app.device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void noIdBeforeTheConsentThenOneIsResolvedAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdManager ids = new DeviceIdManager();
        assertEquals("", ids.getDeviceId());

        PermissionHelper.getInstance(app).markGranted();
        // Consent alone does not make the id available at once.
        assertEquals("", ids.getDeviceId());
        // The id arrives in the background, so the test sleeps 1.6 seconds.
        Thread.sleep(1600);
        assertFalse(ids.getDeviceId().isEmpty());
        String kept = ids.getDeviceId();
        assertFalse(kept.isEmpty());
        // A fresh instance returns the id kept by the first one.
        assertEquals(kept, new DeviceIdManager().getDeviceId());
    }
}
