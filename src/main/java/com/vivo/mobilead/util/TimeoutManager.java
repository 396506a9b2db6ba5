/*
 * Process-wide registry of timeout tasks keyed by trace id. Scheduling stores a Runnable and its
 * ad in two maps and posts a delayed message on the main looper. When that message arrives, or
 * when fireTimeout is called, timeoutTask removes the entry and runs the task on ThreadExecutor.
 * cancel drops the entry, so a later message finds nothing. Because timeoutTask is synchronized
 * and removes the entry before running it, each stored entry runs at most once.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdModel;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.util.concurrent.ConcurrentHashMap;

public final class TimeoutManager {
    private static TimeoutManager instance = null;
    private ConcurrentHashMap<Long, Runnable> pendingTasks;
    private ConcurrentHashMap<Long, Object> pendingAds;
    /**
     * Runs on the main looper; each message carries only the trace id as a Long, so any other obj
     * is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.obj instanceof Long) {
                long traceId = (Long) msg.obj;
                // false marks an automatic expiry as not rewarded.
                timeoutTask(traceId, false);
            }
        }
    };

    private TimeoutManager() {
        pendingTasks = new ConcurrentHashMap<>();
        pendingAds = new ConcurrentHashMap<>();
    }

    public static TimeoutManager getInstance() {
        if (instance == null) {
            synchronized (TimeoutManager.class) {
                if (instance == null) {
                    instance = new TimeoutManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册超时，超时后会自动执行超时任务
     */
    public void scheduleForView(View view, AdConfig config, Runnable runnable, AdData adData) {
        if (view == null || config == null || runnable == null) {
            return;
        }

        // Only views whose tag under this key is a Long are scheduled, with the config timeout as
        // the delay; any other tag is ignored.
        Object traceObj = view.getTag(538120228);
        if (traceObj instanceof Long) {
            long traceId = (Long) traceObj;
            schedule(traceId, runnable, config.getTimeout(), adData);
        }
    }

    /**
     * 注册超时，超时后会自动执行超时任务
     */
    public void schedule(long traceId, Runnable runnable, long rank, AdData adData) {
        scheduleAd(traceId, runnable, rank, adData);
    }

    /** The reward video's exposure, whose ad is an AdModel (it keeps no reward flag). */
    public void schedule(long traceId, Runnable runnable, long rank, AdModel adModel) {
        scheduleAd(traceId, runnable, rank, adModel);
    }

    private void scheduleAd(long traceId, Runnable runnable, long rank, Object adData) {
        // Ids of 0 or less are ignored. Scheduling an id that is already pending replaces the
        // stored task and ad while the earlier message stays queued, so the first message to
        // arrive runs the current entry.
        if (traceId > 0) {
            pendingTasks.put(traceId, runnable);
            pendingAds.put(traceId, adData);
            Message msg = new Message();
            msg.obj = traceId;
            // rank is the delay in milliseconds.
            handler.sendMessageDelayed(msg, rank);
        }
    }

    /**
     * 取消超时任务，此时不再执行超时任务
     */
    public void cancel(long traceId) {
        // The queued message is left in place; when it arrives, timeoutTask finds no entry and
        // returns.
        if (traceId > 0) {
            pendingTasks.remove(traceId);
            pendingAds.remove(traceId);
        }
    }

    /**
     * 取出并执行超时任务；既用于到时自动执行，也用于手动立刻执行
     */
    private synchronized void timeoutTask(long traceId, boolean isRewarded) {
        Runnable task = pendingTasks.remove(traceId);
        Object ad = pendingAds.remove(traceId);
        // Both entries must be present; an id that has already fired or been cancelled does
        // nothing.
        if (task == null || ad == null) {
            return;
        }

        // Only AdData gets the rewarded flag; an AdModel passes through unchanged.
        if (ad instanceof AdData) {
            ((AdData) ad).setRewarded(isRewarded);
        }
        // The task runs off the main thread.
        ThreadExecutor.execute(task);
    }

    /**
     * Runs the task at once with rewarded set to true; the pending delayed message later finds no
     * entry.
     */
    public void fireTimeout(long traceId) {
        if (traceId > 0) {
            timeoutTask(traceId, true);
        }
    }
}
