package app.util;

import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed (the splash's skip countdown): it counts only while
 * running.
 */
public class CountdownTimer {

    private long remaining;
    private long resumedAt = -1;

    public CountdownTimer(long millis) {
        remaining = millis;
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            remaining -= SystemClock.uptimeMillis() - resumedAt;
            resumedAt = -1;
        }
    }

    public synchronized void resume() {
        if (resumedAt < 0) {
            resumedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized long getRemaining() {
        return resumedAt < 0 ? remaining : remaining - (SystemClock.uptimeMillis() - resumedAt);
    }
}
