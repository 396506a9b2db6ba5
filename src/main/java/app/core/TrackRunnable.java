/*
 * Runnable that carries an event name and an EventTracker.StringCallback, both fixed at
 * construction, into a native run body.
 */
package app.core;

import android.support.util.egRvJ;

public class TrackRunnable implements Runnable {
    public final String eventName;
    public final EventTracker.StringCallback callback;

    static {
        egRvJ.classes2Init0(128);
    }

    public TrackRunnable(String eventName, EventTracker.StringCallback callback) {
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public native void run();
}
