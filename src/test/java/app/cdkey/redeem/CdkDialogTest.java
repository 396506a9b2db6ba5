/*
 * Checks that showing CdkDialog on a Robolectric activity ends in a NullPointerException thrown
 * first inside initView.
 */
package app.cdkey.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CdkDialogTest {

    @Test
    public void showingStopsWhereTheInflaterServiceNameIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CdkDialog dialog = new CdkDialog(activity, android.R.style.Theme_Dialog);
        NullPointerException stop = assertThrows(NullPointerException.class, dialog::show);
        // The top stack frame pins where the failure happens. If it moves to another method, this
        // test fails.
        assertEquals("initView", stop.getStackTrace()[0].getMethodName());
    }
}
