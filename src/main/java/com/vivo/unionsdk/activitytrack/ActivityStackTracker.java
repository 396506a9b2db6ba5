/*
 * Extends the lifecycle tracker so that each activity change also drives StateManager. A resumed
 * account activity becomes the foreground key and any other resumed activity becomes the fallback
 * key. Pausing or stopping the foreground activity, or emptying the map, sets further numeric
 * states. restoreActivities merges an earlier map and subscribes this tracker, and onEvent
 * unsubscribes it and replays states from the map.
 */
package com.vivo.unionsdk.activitytrack;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.AccountUtils;
import com.vivo.unionsdk.account.state.ActivityEventListener;
import com.vivo.unionsdk.account.state.StateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ActivityStackTracker extends ActivityTracker implements ActivityEventListener {

    /**
     * Starts at 0 and is not cleared when the activity is destroyed; a stale key then finds no
     * entry.
     */
    private int foregroundKey;
    private int fallbackKey;

    /**
     * Entries already tracked keep their value, and only absent keys are copied in. SparseArray
     * iterates keys in ascending order, so the highest copied key in state 3 becomes the
     * foreground key.
     */
    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); i++) {
            int key = activities.keyAt(i);
            String content = StringDecoder.decodeString(new byte[]{}, 67) + key;
            LOG.d(StringDecoder.decodeString(new byte[]{}, 45), content);
            if (this.activities.get(key) == null) {
                this.activities.put(key, activities.valueAt(i));
                if (activities.valueAt(i).mState == 3) {
                    foregroundKey = key;
                }
            }
        }
        StateManager.getInstance().addListener(this);
    }

    public Activity getForegroundActivity() {
        ActivityInfo info = activities.get(foregroundKey);

        String content =
                StringDecoder.decodeString(new byte[]{}, 3) + foregroundKey + StringDecoder2.decode(new byte[]{}, 89)
                        + info;
        LOG.d(StringDecoder.decodeString(new byte[]{}, 180), content);
        if (info != null) {
            return info.mActivity;
        }
        // Used when foregroundKey has no entry, for example after the account activity is
        // destroyed. Returns null when neither key has an entry.
        info = activities.get(fallbackKey);
        return info == null ? null : info.mActivity;
    }

    @Override
    public void updateActivityState(Activity activity, int state) {
        int key = activity.hashCode();

        // This is read before super changes the map, so it is true only when nothing was tracked
        // before this event.
        boolean shouldRecordStack = activities.size() == 0;
        boolean pausedForeground = false;
        boolean stoppedForeground = false;
        if (state == 3) { //OnResume
            if (AccountUtils.isAccountActivity(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decodeString(new byte[]{}, 59));
                foregroundKey = key;
            } else {
                LOG.d(StringDecoder.decodeString(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 135));
                fallbackKey = key;
            }
        } else if (foregroundKey == key && state == 5) { //Stop
            LOG.d(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 122));
            pausedForeground = false;
            stoppedForeground = true;
        } else if (foregroundKey == key && state == 4) {//OnPause
            LOG.d(StringDecoder2.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 128));
            pausedForeground = true;
            stoppedForeground = false;
        }

        String content =
                StringDecoder.decodeString(new byte[]{}, 198) + key + StringDecoder2.decode(new byte[]{}, 195) + state;
        LOG.i(StringDecoder.decodeString(new byte[]{}, 119), content);
        super.updateActivityState(activity, state);

        if (StateManager.getInstance().getState() == 1) {
            return;
        }

        // One event can set several states, in this order. Example: on an empty map, an account
        // activity's resume sets 3 and then 4. A destroy arriving on an empty map sets 3 and then
        // 6, because super adds nothing.
        if (shouldRecordStack) {
            StateManager.getInstance().setState(3);
        }

        if (stoppedForeground) {
            StateManager.getInstance().setState(7);
        }

        if (pausedForeground) {
            StateManager.getInstance().setState(5);
        } else {
            if (state == 3 && AccountUtils.isAccountActivity(activity.getClass()
                    .getCanonicalName())) {
                StateManager.getInstance().setState(4);
            }
        }

        if (activities.size() == 0) {
            StateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onEvent(int eventCode) {
        switch (eventCode) {
            case 2:
                // The listener is removed before the replay, so this runs at most once per
                // subscription.
                StateManager.getInstance().removeListener(this);
                if (activities.size() > 0) {
                    StateManager.getInstance().setState(3);
                }
                if (activities.get(foregroundKey) != null) { //有可用顶层Activity
                    StateManager.getInstance().setState(4);
                }
                break;
        }
    }
}
