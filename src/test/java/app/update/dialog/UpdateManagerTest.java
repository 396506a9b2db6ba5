/*
 * Tests UpdateManager's update dialog. checkUpdate shows nothing until setUpdateInfo supplies a
 * state. State "2" shows an optional update whose right button closes it. State "1" shows a forced
 * one whose left button opens the download URL with ACTION_VIEW and whose right button finishes
 * the activity. State "0" shows no dialog.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private Activity game;
    /**
     * The URL given here is the one the forced update opens.
     */
    private final Config2 config = new Config2("http://127.0.0.1:8080/game.apk", false);

    @Before
    public void start() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Dropping the singleton keeps a check from an earlier test from carrying over.
        UpdateManager.instance = null;
    }

    private Dialog check(String state) {
        // The info is set before the check, so the dialog can appear on the first idle.
        UpdateManager.getInstance().setUpdateInfo(new UpdateInfo(state, "New levels"));
        UpdateManager.getInstance().checkUpdate(game, config);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDialogWaitsForTheCheckThenShowsTheOptionalUpdate() {
        UpdateManager.getInstance().checkUpdate(game, config);
        shadowOf(Looper.getMainLooper()).idle();
        // No info yet, so no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        UpdateManager.getInstance().setUpdateInfo(new UpdateInfo("2", "New levels"));
        // Info that arrives after the check is picked up within two seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New levels", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateFetchesTheNewVersionOrLeavesTheGame() {
        Dialog dialog = check("1");
        dialog.findViewById(R.id.tv_left_btn).performClick();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:8080/game.apk", started.getDataString());
        // The forced dialog stays open after the download starts, so the game can only be left or
        // updated.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The right button of a forced update finishes the activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void noUpdateShowsNoDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        // An earlier dialog may still be the latest one, so the test compares against it instead
        // of null. The same latest dialog before and after the check means none was opened.
        assertSame(before, check("0"));
    }
}
