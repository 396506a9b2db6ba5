/*
 * Tests MonthlyQuota's paid total, its limit check and its limit dialog. Before each test the
 * preferences are cleared and loaded under "monthly_quota". After each test the system property
 * overrides are reset.
 */
package app.core.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;
import com.dw.ttdezbj.vivo.tour.DialogsTour;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import app.config.assets.KvStore;
import app.config.assets.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MonthlyQuotaTest {

    private final MonthlyQuota quota = new MonthlyQuota();

    @Before
    public void load() {
        PrefsHelper.prefs.edit().clear().commit();
        quota.loadPreferences("monthly_quota");
    }

    @After
    public void resetProperties() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void countsPaidOrdersAndShowsItsLimitDialog() {
        quota.recordPayment(DialogsTour.order(600, 0));
        quota.recordPayment(DialogsTour.order(300, 1));
        // Of the two orders, only the first counts toward the amount.
        assertEquals(600, quota.getAmount());
        // the device property that turns the limit on has a hidden name: the check ends there
        assertFalse(quota.checkLimit(6000));
        // checkLimit returning false opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        quota.showDialog("limit");
        // The dialog is read only after the main looper has run what showDialog queued.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("limit", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_OK).performClick();
        // The OK button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMiddleTierMayPay5000AtOnceAnd20000AMonth() {
        // the test's own settings, under the hidden names as they read at run time (""): the limit
        // is on and the player is in tier 10
        ShadowSystemProperties.override("", "1");
        KvStore.putString("", "10");
        // checkLimit is true when a payment is over the limit. In tier 10, 5000 passes and 5001 is
        // blocked.
        assertFalse(quota.checkLimit(5000));
        assertTrue(quota.checkLimit(5001));
        quota.thisMonth = 16000;
        assertFalse(quota.checkLimit(4000));
        // With 16000 already paid this month, 4000 passes and 4001 is blocked, which puts the
        // monthly cap at 20000.
        assertTrue(quota.checkLimit(4001));
    }
}
