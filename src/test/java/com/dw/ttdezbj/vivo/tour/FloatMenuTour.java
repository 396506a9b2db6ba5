/*
 * Drives the floating ball code against a Robolectric activity as a series of labelled steps, each
 * passed to step so that a RuntimeException is printed with its first project frame and the next
 * step still runs. The one activity built at the start is shared by every step, and the music
 * player fetched before the music steps is read again after pause and resume. Delays are passed by
 * idle, which moves the main looper's clock forward instead of sleeping, so the five-second wait
 * costs no real time.
 */
package com.dw.ttdezbj.vivo.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galdavik.utils.BackgroundMusicController;
import com.galdavik.utils.BackgroundMusicPlayer;
import com.galdavik.utils.FloatMenuManager;
import com.galdavik.utils.FloatView;
import com.galdavik.views.PrivicyHelper;
import com.galdavik.views.TipHelper;

import app.config.assets.KvStore;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The float ball and its menu, inside the running app: each start in turn, what it shows and where a
 * hidden name stops it. Called by Start.
 */
public class FloatMenuTour {

    public static void run() {
        System.out.println("Float ball and menu (com.galdavik)");
        // setup() drives the activity through create, start and resume, so code that looks for an
        // activity in front finds this one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("  host activity in front: " + activity.getClass().getName());

        step("FloatMenuManager.showFloat (waits 5 s for the game's activity)", () -> {
            FloatMenuManager.showFloat();
            // Five seconds of looper time lets tasks posted with up to that delay run inside this
            // step, so anything they throw is still caught and printed here.
            idle(5);
        });
        step("FloatMenuManager.showFloatView(activity)", () -> {
            FloatMenuManager.showFloatView(activity);
            idle(0);
        });
        System.out.println("    so the menu (agreement, privacy, e-mail, more games, notice, music) is not built");
        step("FloatView over the activity", () -> {
            FloatView ball = new FloatView(activity);
            System.out.println("    built: " + ball.getChildCount() + " icon view, screen "
                    + ball.mScreenWidth + "x" + ball.mScreenHeight + ", position " + ball.getFloatPosition());
            // The same size is passed for width and height, so the ball is laid out square.
            ball.initFloat(FloatMenuManager.mFlotViewSize, FloatMenuManager.mFlotViewSize);
        });

        // Fetched once, outside the steps, so the last music step can read the paused flag of this
        // instance.
        BackgroundMusicPlayer player = BackgroundMusicPlayer.getInstance(activity);
        step("BackgroundMusicController.initMusic", () -> {
            System.out.println("    music setting on: " + BackgroundMusicController.openBgMusic());
            BackgroundMusicController.initMusic();
            idle(3);
        });
        step("BackgroundMusicController.openMusicSw (the menu's music button)", () ->
                BackgroundMusicController.openMusicSw(on -> System.out.println("    music now " + (on ? "on" : "off")
                        + ", switch stored under its hidden key \"\": " + KvStore.getBoolean("", false))));
        step("BackgroundMusicController.onPause / onResume", () -> {
            BackgroundMusicController.onPause();
            BackgroundMusicController.onResume();
            // Ten seconds of looper time lets delayed work from onPause and onResume run before
            // the paused flag is read.
            idle(10);
            System.out.println("    music paused: " + player.ismIsPaused());
        });

        step("PrivicyHelper.check", () -> new PrivicyHelper(activity).check());
        step("TipHelper.showTip2 (the menu's e-mail tip)", () -> new TipHelper(activity).showTip2("E-mail", "-"));
    }

    /**
     * Runs every main-looper task that falls due within the given span of simulated time; with
     * zero, only tasks already due run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Only RuntimeException is caught: a Runnable cannot throw checked exceptions, and an Error
     * still ends the whole run.
     */
    private static void step(String name, Runnable body) {
        System.out.println("  " + name);
        try {
            body.run();
            System.out.println("    ran to its end");
        } catch (RuntimeException e) {
            System.out.println("    stops: " + e + " at " + frameIn(e));
        }
    }

    /** The first frame in the project's own code. */
    private static String frameIn(Throwable t) {
        // Scans from the innermost frame outward, so the first match is where project code threw
        // or called the library that threw; it returns "?" when no frame's class starts with
        // com.galdavik or app.
        for (StackTraceElement frame : t.getStackTrace()) {
            if (frame.getClassName().startsWith("com.galdavik") || frame.getClassName().startsWith("app.")) {
                return frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber();
            }
        }
        return "?";
    }
}
