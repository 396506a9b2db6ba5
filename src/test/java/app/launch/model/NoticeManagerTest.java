/*
 * Tests NoticeManager.processNotice with notice content built by DialogsTour. Each call shows at
 * most one notice, highest id first. A notice already shown is not shown again the same day, even
 * after the manager is recreated. Before each test the preferences are cleared, the singleton is
 * dropped and an activity is set up to host the dialog.
 */
package app.launch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;
import com.dw.ttdezbj.vivo.tour.DialogsTour;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.assets.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    @Before
    public void freshStart() {
        PrefsHelper.prefs.edit().clear().commit();
        NoticeManager.instance = null;
        Robolectric.buildActivity(Activity.class).setup();
    }

    /** Runs processNotice as the game calls it and returns the notice shown, null for none. */
    private static String show(String content) {
        NoticeManager.getInstance().processNotice(content);
        // The notice opens after a delay, so the looper idles 1.1 seconds before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            // No dialog, or one left over and already closed, means no notice was shown.
            return null;
        }
        String shown = ((TextView) dialog.findViewById(R.id.my)).getText().toString();
        // Clicking v_e closes the notice so the next call starts with no dialog open.
        dialog.findViewById(R.id.v_e).performClick();
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void showsTheNoticesHighestIdFirstOnePerCall() {
        String content = DialogsTour.noticeContent("1001", "1003");
        assertEquals("1003", show(content));
        assertEquals("1001", show(content));
        // After both notices have been shown, a third call shows nothing.
        assertNull(show(content));
    }

    @Test
    public void aShowOnceNoticeAndADailyNoticeAreNotShownAgainTheSameDay() {
        String content = DialogsTour.noticeContent("1001", "1002");
        assertEquals("1002", show(content));
        assertEquals("1001", show(content));
        NoticeManager.instance = null; // the next start of the game
        // The shown marks are kept in preferences, which survive the new instance, so neither
        // notice shows.
        assertNull(show(content));
    }

    @Test
    public void emptyContentShowsNothing() {
        // Empty content shows no dialog.
        assertNull(show(""));
    }
}
