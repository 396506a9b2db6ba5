/*
 * Builds the vivo auth notice through its whole start-up lifecycle and checks that Back leaves it
 * open while its confirm button finishes it.
 */
package com.auth.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dw.ttdezbj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoAuthDialogTest {

    @Test
    public void backKeepsItOpenAndConfirmCloses() {
        VivoAuthDialog dialog = Robolectric.buildActivity(VivoAuthDialog.class).setup().get();
        // Called directly on the activity; isFinishing staying false shows that Back did not call
        // finish.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(dialog.isFinishing());
    }
}
