/*
 * Process-wide singleton that owns five background HandlerThreads and one Handler on the main
 * looper, each registered under an integer key: 1, 2, 4, 6 and 7 for background threads, 3 for the
 * main thread. Callers post Runnables by key, and a key with no Handler drops the task silently. A
 * thread-id map lets code ask which keyed thread it is running on. release quits the background
 * loopers and clears both maps, so the next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;

public class ThreadScheduler {
    private static String prefix = "";
    private static int ID_1 = 1;
    private static int ID_2 = 2;
    private static int ID_3 = 3;
    private static int ID_4 = 4;
    private static int ID_6 = 6;
    private static int ID_7 = 7;
    /**
     * Key 3 is left out because looperUIThread registers it on the main looper.
     */
    private static int[] THREAD_IDS = new int[]{ID_1, ID_2, ID_4, ID_6, ID_7};

    private static ThreadScheduler instance = null;

    /**
     * Maps a Java thread id to its key; currentKey reads this map.
     */
    private Map<Long, Integer> threadKeys = new HashMap<>();
    /**
     * Maps each key to the Handler whose looper runs that key's tasks.
     */
    private SparseArray<Handler> handlers = new SparseArray<>();


    /**
     * 初始化线程1、2、4、6、7
     */
    private ThreadScheduler() {
        for (int key : THREAD_IDS) {
            looperHandlerThread(key);
        }

        looperUIThread();
    }

    private void looperUIThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        threadKeys.put(handler.getLooper().getThread().getId(), ID_3);
        handlers.put(ID_3, handler);
    }

    private void looperHandlerThread(int key) {
        // The thread name is the decoded prefix followed by the key, so thread 4 ends in "4".
        HandlerThread local = new HandlerThread(StringDecoder.decodeString(new byte[] {}, 34) + key);
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper.
        local.start();

        Handler cur = new Handler(local.getLooper());
        threadKeys.put(local.getLooper().getThread().getId(), key);
        handlers.put(key, cur);
    }

    private int findKey(long tid) {
        Integer key = threadKeys.get(tid);
        // Returns -1 for any thread this scheduler did not create.
        return key == null ? -1 : key;
    }

    public static synchronized void release() {
        if (instance == null) {
            return;
        }

        // This Handler is used only to get the main thread id, so the main looper, which may not
        // be quit, is skipped.
        Handler uiHandler = new Handler(Looper.getMainLooper());

        for (Map.Entry<Long, Integer> entry:instance.threadKeys.entrySet()) {
            if (entry.getKey() != uiHandler.getLooper().getThread().getId()) {
                Handler handler = instance.getHandler(entry.getValue());
                handler.removeCallbacksAndMessages(null);
                // quitSafely needs API 18 and still lets messages that are already due run; quit
                // discards them all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    handler.getLooper().quitSafely();
                } else {
                    handler.getLooper().quit();
                }
            }
        }

        instance.threadKeys.clear();
        instance.handlers.clear();

        instance = null;
    }

    public static ThreadScheduler getInstance() {
        // The check and the return both run under the class lock, the same lock release holds, so
        // an instance cannot be handed out while it is being torn down.
        synchronized (ThreadScheduler.class) {
            if (instance == null) {
                synchronized (ThreadScheduler.class) {
                    if (instance == null) {
                        instance = new ThreadScheduler();
                    }
                }
            }
            return instance;
        }
    }


    public final int currentKey() {
        return findKey(Thread.currentThread().getId());
    }

    public final Handler getHandler(int key) {
        return handlers.get(key);
    }

    public final void post(Runnable action, int thread) {
        postInternal(action, thread, false, 0, false);
    }

    public final void postDelayed(Runnable action, int thread, long delay, boolean cancelPrevious) {
        postInternal(action, thread, false, delay, cancelPrevious);
    }

    /**
     * When atFront is true, the delay is ignored. With cancelPrevious, pending posts of the same
     * Runnable object are removed first, so posting r twice with delay 500 leaves one pending run.
     */
    public final void postInternal(Runnable action, int thread, boolean atFront, long delay, boolean cancelPrevious) {
        Handler handler = getHandler(thread);
        // An unknown key, or any key after release has cleared the handlers, drops the action.
        if (handler == null) {
            return;
        }

        if (cancelPrevious) {
            handler.removeCallbacks(action);
        }

        if (atFront) {
            handler.postAtFrontOfQueue(action);
        } else {
            handler.postDelayed(action, delay);
        }
    }
}
