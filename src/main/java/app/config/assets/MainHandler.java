package app.config.assets;

import android.os.Handler;

import app.util.MainThread;

/**
 * The main-thread handler under the names that its callers use: app.util.MainThread's work.
 */
public class MainHandler extends MainThread {

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static boolean post(Runnable runnable) {
        return postToMain(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return postDelayed2(runnable, delayMillis);
    }

    public static boolean postDelayed3(Runnable runnable, long delayMillis) {
        return postDelayed2(runnable, delayMillis);
    }

    /** Runs now when on the main thread, else posts it there. */
    public static boolean runOnMainThread(Runnable runnable) {
        return runNowOrPost(runnable);
    }

    public static boolean runOnMain(Runnable runnable) {
        return runNowOrPost(runnable);
    }
}
