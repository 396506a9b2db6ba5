package app.util;

import android.os.SystemClock;

/**
 * The splash's skip countdown as WeakTaskRunner resumes it: it keeps when it was resumed.
 */
public class CountdownTimer {

    private long resumedAt = -1;

    public synchronized void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.uptimeMillis();
        }
    }
}
