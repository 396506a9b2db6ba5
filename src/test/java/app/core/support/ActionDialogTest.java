/*
 * Checks that building ActionDialog with an amount of 600 and an order number fails with
 * Resources.NotFoundException.
 */
package app.core.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.splash.host.SplashSdkManager;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

    @Test
    public void thePayDialogStopsWhereItsLayoutNamesAreHidden() {
        // as FeePayChannel.createPayDialog opens it: amount in cents, order number
        Resources.NotFoundException stop = assertThrows(Resources.NotFoundException.class,
                () -> new ActionDialog(SplashSdkManager.getInstance().getContext(), 600, "order-1"));
        // Resource ID 0 is what a resource lookup by name returns when nothing matches, and the
        // dialog then tries to use it.
        assertEquals("Resource ID #0x0", stop.getMessage());
    }
}
