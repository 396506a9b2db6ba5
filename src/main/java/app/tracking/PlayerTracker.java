package app.tracking;

import app.config.assets.Logger;

/**
 * Whether the tracked video of this process has completed; the first completion or error ends it.
 */
public class PlayerTracker {

    private static final PlayerTracker INSTANCE = new PlayerTracker();

    private boolean completed;

    public static PlayerTracker getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }

    public synchronized void complete() {
        completed = true;
    }

    public synchronized void onError(int code) {
        Logger.warn("PlayerTracker", "video error " + code);
        completed = true;
    }
}
