/*
 * Runs a task immediately when already on the main thread, otherwise posts it through MainHandler.
 */
package app.config.assets;

import android.os.Looper;

public class MainThread {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.post(runnable);
        }
    }
}
