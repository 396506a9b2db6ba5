/*
 * Extends the lifecycle tracker to remember which activity is in front and to push app-level state
 * numbers into the StateManager singleton. A resumed activity whose canonical class name passes
 * ActivityFilter.matches becomes foregroundHash, and any other becomes otherActivityHash.
 * getForegroundActivity prefers the first and falls back to the second. Each update classifies the
 * event, lets the base class change the map, and then sets StateManager states 3, 7, 5, 4 or 6,
 * unless the current state is 1. restoreActivities seeds the map and listens for state 2, when
 * onStateChanged replays states 3 and 4 once.
 */
package com.vivo.unionsdk.activity;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.account.state.ActivityStateListener;
import com.vivo.unionsdk.account.state.StateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityTracker extends ActivityLifecycleTracker implements ActivityStateListener {
    /**
     * Defaults to 0 until a matching activity resumes or a restored entry has state 3.
     */
    private int foregroundHash;
    private int otherActivityHash;

    /**
     * Keys already tracked keep their current info, and only newly copied entries in state 3
     * become the foreground. The listener is added on every call.
     */
    public void restoreActivities(SparseArray<ActivityInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            int key = infos.keyAt(i);
            String msg = StringDecryptor.decode(new byte[]{}, 193) + key;
            LOG.d(StringDecoderB.decode(new byte[]{}, 46), msg);

            if (activityInfos.get(key) == null) {
                activityInfos.put(key, infos.valueAt(i));
                if (infos.valueAt(i).mState == 3) {
                    foregroundHash = key;
                }
            }
        }

        StateManager.getInstance().addListener(this);
    }

    /**
     * Get current foreground Activity, falling back to the last resumed other Activity
     */
    public Activity getForegroundActivity() {
        // An entry removed on destroy makes this lookup return null, so a stale foregroundHash
        // falls through to the other activity.
        ActivityInfo foregroundActivityInfo = activityInfos.get(foregroundHash);
        String msg = StringDecoderB.decode(new byte[]{}, 85) + foregroundHash
                + StringDecryptor.decode(new byte[]{}, 188) + foregroundActivityInfo;
        LOG.d(StringDecryptor.decode(new byte[]{}, 50), msg);

        if (foregroundActivityInfo != null) {
            return foregroundActivityInfo.mActivity;
        }

        ActivityInfo otherActivityInfo = activityInfos.get(otherActivityHash);
        if (otherActivityInfo != null) {
            return otherActivityInfo.mActivity;
        }

        return null;
    }

    @Override
    public void updateActivityState(Activity activity, int state) {
        int hashCode = activity.hashCode();
        // Measured before the base update, so this is true only when the map was empty before this
        // event, such as the first create.
        boolean isFirstActivity = activityInfos.size() == 0;
        boolean isForegroundBackground = false;
        boolean isForegroundPause = false;
        if (state == 3) {
            boolean isForegroundActivity = ActivityFilter.matches(activity.getClass().getCanonicalName());
            if (isForegroundActivity) {
                LOG.d(StringDecryptor.decode(new byte[]{}, 159), StringDecoderB.decode(new byte[]{}, 229));
                foregroundHash = hashCode;
            } else {
                LOG.d(StringDecryptor.decode(new byte[]{}, 74), StringDecoderB.decode(new byte[]{}, 74));
                otherActivityHash = hashCode;
            }

        } else if (foregroundHash == hashCode && state == 5) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 131), StringDecryptor.decode(new byte[]{}, 48));
            isForegroundBackground = true;
        } else if (foregroundHash == hashCode && state == 4) {
            LOG.d(StringDecryptor.decode(new byte[]{}, 144), StringDecryptor.decode(new byte[]{}, 107));
            isForegroundPause = true;
        }

        String msg = StringDecryptor.decode(new byte[]{}, 107) + hashCode
                + StringDecoderB.decode(new byte[]{}, 87) + state;
        LOG.i(StringDecoderB.decode(new byte[]{}, 156), msg);

        // Runs after classification so that the size check below sees the map with this event
        // applied.
        super.updateActivityState(activity,
                state);

        int appState = StateManager.getInstance().getState();
        // In app state 1 the map is still updated, but no StateManager state is set.
        if (appState == 1) {
            return;
        }

        // Trace: with an empty map, a first create sets 3, and a later resume of a matching
        // activity sets 4.
        if (isFirstActivity) {
            StateManager.getInstance().setState(3);
        }

        if (isForegroundBackground) {
            StateManager.getInstance().setState(7);
        }

        // A pause of the foreground sets 5, and otherwise a resume of a matching activity sets 4.
        if (isForegroundPause) {
            StateManager.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.matches(activity.getClass().getCanonicalName())) {
            StateManager.getInstance().setState(4);
        }

        // Destroying the last tracked activity empties the map and sets 6 after any earlier call
        // in this update.
        if (activityInfos.size() == 0) {
            StateManager.getInstance().setState(6);
        }

    }

    @Override
    public void onStateChanged(int state) {
        // Detaches first, then sets 3 if anything is tracked and 4 if the foreground entry still
        // exists, so 3 always comes before 4.
        if (state == 2) {
            StateManager.getInstance().removeListener(this);

            if (activityInfos.size() > 0) {
                StateManager.getInstance().setState(3);
            }

            if (activityInfos.get(foregroundHash) != null) {
                StateManager.getInstance().setState(4);
            }
        }
    }
}
