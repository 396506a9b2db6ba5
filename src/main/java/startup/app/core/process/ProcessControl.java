package startup.app.core.process;

import android.app.Activity;

import app.config.assets.PrefsHelper;

/**
 * Ends the game, and tells a first start from a later one.
 */
public class ProcessControl {

    private static final String TAG = "process";
    private static final String STARTED = "started";

    public static void exitApplication(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** True from the second start of the game on; the first call marks the first start as done. */
    public static boolean checkSecondFlag() {
        if (PrefsHelper.prefs == null) {
            return false;
        }
        boolean second = PrefsHelper.getBoolean(TAG, STARTED, false);
        if (!second) {
            PrefsHelper.saveBoolean(TAG, STARTED, true);
        }
        return second;
    }
}
