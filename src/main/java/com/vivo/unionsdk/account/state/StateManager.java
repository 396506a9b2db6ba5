/*
 * Holds a single integer activity state, starting at 1, and notifies ActivityEventListener objects
 * when it changes. setState notifies the listeners in the caller's thread. A newly added listener
 * first gets, on the UI thread, the sequence of events that leads up to the current state. It also
 * wraps an ActivityStackTracker to find the foreground activity; init registers the tracker with a
 * context and restores saved activity records.
 */
package com.vivo.unionsdk.account.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitytrack.ActivityStackTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class StateManager {

    /**
     * Starts at 1, the first event that dispatchInitialState always replays.
     */
    private int state = 1;
    private List<ActivityEventListener> listeners;

    private ActivityStackTracker activityInfoStore = new ActivityStackTracker();
	
	public int getState(){
    	return state;
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialized, which the JVM does once
     * and in a thread-safe way.
     */
    public static class Holder {
        private final static StateManager INSTANCE = new StateManager();

        public static StateManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    public static StateManager getInstance() {
        return Holder.getInstance();
    }

    private StateManager() {
        listeners = new ArrayList<ActivityEventListener>();
    }

    /**
     * @param context
     * @param activityInfos 需要恢复的activity记录
     */
    public void init(Context context, SparseArray<ActivityInfo> activityInfos) {
        // Registers before restoring, so restored records go into a tracker that is already
        // listening.
        this.activityInfoStore.register(context);
        this.activityInfoStore.restoreActivities(activityInfos);
    }

    public Activity getCurrentActivity() {
        return this.activityInfoStore.getForegroundActivity();
    }

    /**
     * Captures the state now, not when the task runs. Replay: 4 gives 1,2,3,4; 3, 5 or 7 give
     * 1,2,3; 2 or 6 give 1,2; any other value gives only 1. States 5, 6 and 7 are never replayed
     * themselves.
     */
    private void dispatchInitialState(final ActivityEventListener listener) {

        final int initialState = this.state;

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {

                // 按当前状态依次补发之前经过的状态
                listener.onEvent(1);

                if (initialState == 2 ||
                        initialState == 6) {
                    listener.onEvent(2);
                }
                if (initialState == 3 ||
                        initialState == 5 || initialState == 7) {
                    listener.onEvent(2);
                    listener.onEvent(3);
                }
                if (initialState == 4) {
                    listener.onEvent(2);
                    listener.onEvent(3);
                    listener.onEvent(4);
                }
            }
        });
    }

    public void addListener(ActivityEventListener listener) {
        // Adding the same listener again does not add a duplicate entry, but the replay still runs
        // again.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        dispatchInitialState(listener);
    }

    public void removeListener(ActivityEventListener listener) {
        this.listeners.remove(listener);
    }

    public void setState(int state) {
        // Setting the current value again notifies no one.
        if (this.state == state) {
            String msg = StringDecoder2.decode(new byte[]{}, 221)+ state;
            LOG.d(StringDecoder.decodeString(new byte[]{}, 179), msg);
            return;
        }
        this.state = state;

        String msg = StringDecoder2.decode(new byte[]{}, 28)+ state;
        LOG.d(StringDecoder2.decode(new byte[]{}, 187), msg);
        // Iterates over a copy so listeners can add or remove listeners inside onEvent without
        // disturbing the loop.
        ArrayList<ActivityEventListener> listenersCopy = new ArrayList<ActivityEventListener>(this.listeners);

        for (ActivityEventListener listener : listenersCopy) {
            listener.onEvent(state);
        }
    }
}
