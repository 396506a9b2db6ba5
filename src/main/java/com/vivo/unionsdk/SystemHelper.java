package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/**
 * Counts the game's time in the foreground while the platform is connected: started on connect,
 * paused and resumed with the game's activities, stopped when the game leaves, ready again on logout.
 */
public class SystemHelper {

    private final Context context;
    private final int appType;
    private boolean ready = true;
    private long startedAt = -1;
    private long playedMillis;

    public SystemHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isReady() {
        return ready;
    }

    public void prepare() {
        ready = true;
        playedMillis = 0;
    }

    public void start() {
        ready = false;
        activate();
    }

    public void activate() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            playedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    public void stop() {
        pause();
        ready = false;
    }
}
