/*
 * Robolectric tests for the floating menu, the background-music switch and the preference helper,
 * each run against a freshly built activity or the test application. The first test clears a
 * static flag through reflection, shows the floating view, then drains the main looper and expects
 * a missing-resource exception raised inside initPopWindow. The second toggles the music switch
 * twice and checks the player's pause state, the stored boolean and the values handed to the
 * callback, then pauses and resumes the controller. The third writes a long preference and reads
 * it back.
 */
package com.galdavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import app.config.assets.KvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuManagerTest {

    /** The music switch's key is hidden: "" at run time. */
    private static final String MUSIC_SWITCH_KEY = "";

    @Test
    public void theBallIsBuiltOverTheActivityAndTheMenusHiddenLayoutStopsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the ball shows once a process; the tour and other tests share this one
        Field showed = FloatMenuManager.class.getDeclaredField("showed");
        // setAccessible lets the write pass Java access checks, and setBoolean with a null target
        // writes the static field rather than a field of some instance.
        showed.setAccessible(true);
        showed.setBoolean(null, false);

        // showFloatView sits outside the try, so a throw from it would error the test; the
        // exception is expected only once idle() runs the main looper's queued tasks.
        FloatMenuManager.showFloatView(activity);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the menu's layout is looked up by a hidden name");
        } catch (Resources.NotFoundException e) {
            // firstFrameOf picks the topmost frame belonging to FloatMenuManager, so the check
            // names the manager's own method even though the throw happens deeper inside
            // Resources.
            assertEquals("initPopWindow", firstFrameOf(FloatMenuManager.class, e).getMethodName());
        }
    }

    @Test
    public void theMusicSwitchIsStoredAndLeavingAndComingBackFollowIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackgroundMusicPlayer player = BackgroundMusicPlayer.getInstance(activity);
        // Resuming the shared player first gives a known playing state, so the first toggle below
        // has a known direction.
        player.resumeBackgroundMusic();
        List<Boolean> shown = new ArrayList<>();

        // Each openMusicSw call flips the switch: the first turns music off, giving a paused
        // player, a stored false and a callback with false, and the second turns it back on. The
        // opposite defaults in the KvStore reads make each assert fail unless a value was really
        // stored.
        BackgroundMusicController.openMusicSw(shown::add);
        assertTrue(player.ismIsPaused());
        assertFalse(KvStore.getBoolean(MUSIC_SWITCH_KEY, true));
        BackgroundMusicController.openMusicSw(shown::add);
        assertFalse(player.ismIsPaused());
        assertTrue(KvStore.getBoolean(MUSIC_SWITCH_KEY, false));
        assertEquals(Arrays.asList(false, true), shown);

        // onPause is checked at once, while the resumed state is checked only after ten seconds of
        // looper time, which allows for a posted or delayed restart.
        BackgroundMusicController.onPause();
        assertTrue(player.ismIsPaused());
        BackgroundMusicController.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(player.ismIsPaused());
    }

    @Test
    public void thePrefsKeepWhatThePrivacyConfirmPuts() {
        Context context = RuntimeEnvironment.getApplication();
        // get returns what put stored under the key with the same long type; the 0L default would
        // come back only if nothing had been stored.
        PrefsUtils.put(context, "version", 7L);
        assertEquals(7L, PrefsUtils.get(context, "version", 0L));
    }

    /**
     * Scans frames from the throw site downward and returns the first whose class name equals the
     * owner's exact binary name, so nested or anonymous classes such as Owner$1 do not match; if
     * none match, it throws an AssertionError wrapping t.
     */
    private static StackTraceElement firstFrameOf(Class<?> owner, Throwable t) {
        for (StackTraceElement frame : t.getStackTrace()) {
            if (frame.getClassName().equals(owner.getName())) {
                return frame;
            }
        }
        throw new AssertionError("not thrown in " + owner.getName(), t);
    }
}
