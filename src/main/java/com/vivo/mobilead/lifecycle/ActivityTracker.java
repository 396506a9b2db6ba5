/*
 * Keeps a process-wide record of activity lifecycle events and uses it to show a popup for a
 * finished cache entry while the app is in the foreground. Lifecycle callbacks keep a stack of
 * activity simple names, the paused flag and the last resumed activity, and forward resume and
 * pause to the listener and ForegroundManager. Cache entries are created by addCacheEntry and
 * completed by tryShowCache, both on the worker thread. A PackageReceiver is registered at most
 * once and calls tryShowCache, which posts loadPage to build the popup on the main thread.
 * registerLifecycle must run first, because registerPackageReceiver and loadPage do nothing until
 * an activity has resumed.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.util.AppJumpPopup;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringCipher;
import app.security.decode.StringDecoder;

public class ActivityTracker {

    private static final String TAG = StringCipher.decodeString(new byte[]{}, 125);

    /**
     * Field initializers run before this body, so the thread exists here; it is started first
     * because getLooper returns null for a thread that has not been started.
     */
    private ActivityTracker(){
        workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * The holder class is initialized on the first get() call, and JVM class initialization builds
     * exactly one instance even when threads race.
     */
    public static class InstanceHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get(){
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance(){
        return InstanceHolder.get();
    }

    public interface ActivityCallback {
        void onResumed();

        void onPaused();
    }

    /**
     * A single worker thread runs every posted cache task in order, so the cache map and
     * registerCount need no locks on that path.
     */
    private HandlerThread workerThread = new HandlerThread(StringCipher.decodeString(new byte[]{}, 108));
    private Handler workerHandler;

    private AppJumpPopup pageLoader;

    /**
     * Stays 0 or 1: registration increments it only from 0, and unregistration decrements it only
     * above 0.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);

    /**
     * Set on each resume; it supplies the application context for receivers, the package manager
     * and the popup.
     */
    private Activity currentActivity;
    private PackageReceiver receiver;

    private ActivityCallback listener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Insertion order lets tryShowCache try the oldest entries first.
     */
    private LinkedHashMap<String, PageEntry> cacheEntries = new LinkedHashMap<>();
    /**
     * Starts at 0, so the first tryShowCache passes the interval check.
     */
    private long lastSwitchTime;
    /**
     * Minimum gap between two popups: 5 × 60 × 1000 = 300000 ms.
     */
    private long timeoutMillis = 5 * 60 * 1000;
    private boolean enabled = true;

    /**
     * Simple class names in creation order, duplicates allowed; the last element is treated as the
     * top activity.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();

    private boolean paused = false;

    /**
     * A negative value is ignored and the previous interval kept; zero means any later call may
     * show.
     */
    public void setTimeout(long timeoutMillis) {
        if (timeoutMillis < 0) {
            return;
        }
        this.timeoutMillis = timeoutMillis;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The enabled check runs on the caller's thread, and the empty-key check runs later on the
     * worker. A key already present keeps its original addTime.
     */
    public void addCacheEntry(final String cacheKey) {
        if (!this.enabled) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(cacheKey)) {
                    return;
                }
                PageEntry entry = cacheEntries.get(cacheKey);
                if (entry == null) {
                    entry = new PageEntry();
                    entry.setPackageName(cacheKey);
                    entry.setAddTime(System.currentTimeMillis());
                    entry.setFinished(false);
                    cacheEntries.put(cacheKey, entry);
                }
            }
        });
    }

    /**
     * Needs no enabled check: it does nothing unless addCacheEntry already stored the key. The
     * entry is marked finished even when no popup is shown, so a later call can still pick it up.
     */
    public void tryShowCache(final String cacheKey) {
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(cacheKey)) {
                    return;
                }
                PageEntry entry = cacheEntries.get(cacheKey);
                if (entry == null) {
                    return;
                }
                // 标记该包名对应的下载任务下载完了
                entry.setFinished(true);
                // 距离上次弹跳超过间隔时间才能再次弹跳
                boolean canShow = System.currentTimeMillis() - lastSwitchTime > timeoutMillis;

                // Example: with lastSwitchTime 0 and a 300000 ms interval, the first call passes;
                // after a show, calls within the next 300000 ms only mark entries finished.
                if (isResumed() && canShow) {
                    try {
                        // 遍历副本，避免移除缓存时出现并发修改
                        for (Map.Entry<String, PageEntry> cache : new ArrayList<>(cacheEntries.entrySet())) {
                            if (!cache.getValue().isFinished()) {
                                continue;
                            }
                            String key = cache.getKey();
                            // 移除掉该下载任务的缓存
                            removeCacheEntry(key);

                            // 校验下载任务的超时时间，10分钟, 进行广告的弹跳
                            if (System.currentTimeMillis() - cache.getValue().getAddTime() <= 600 * 1000) {
                                lastSwitchTime = System.currentTimeMillis();
                                loadPage(key);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        String msg = StringCipher.decodeString(new byte[]{}, 203) + e.getMessage();
                        Logger.debug(StringDecoder.decode(new byte[]{}, 105), msg);
                    }
                    // Reached only inside the foreground branch, so the receiver stays registered
                    // while entries remain or the app is paused.
                    if (cacheEntries.size() == 0) {
                        unregisterPackageReceiver();
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string rather than null when no activity is recorded.
     */
    public String getTopActivityName() {
        if (activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    /**
     * Runs on the caller's thread and does nothing before any activity has resumed. The count is
     * lowered before unregistering, so a failure is logged but not retried.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null) {
            return;
        }
        if (registerCount.get() > 0) {
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.debug(TAG, StringCipher.decodeString(new byte[]{}, 246));
            }
        }

    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resumed activity clears the paused flag, while pause events count only for the
            // top activity.
            paused = false;
            if (listener != null) {
                listener.onResumed();
            }
            ForegroundManager.getInstance().onResume();
            ForegroundManager.getInstance().setForeground(isResumed());
            currentActivity = activity;

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing a lower activity while another one comes up does not mark the app as paused.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onPaused();
                }
                ForegroundManager.getInstance().onPause();
                ForegroundManager.getInstance().setForeground(isResumed());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying any activity dismisses the popup, because the popup may belong to that
            // activity.
            if (pageLoader != null) {
                pageLoader.dismiss2();
                pageLoader = null;
            }
            removeActivity(activity);
        }
    };

    public void registerLifecycle(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Returns true when the stack is empty or the name cannot be read, so such pauses still count.
     * Two classes with the same simple name compare as equal.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityNames.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String path = activity.getClass().getSimpleName();
        return path.equals(activityNames.get(activityNames.size() -1));
    }

    private void addActivity(Activity activity){
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String path = activity.getClass().getSimpleName();
        activityNames.add(path);
    }

    private void removeActivity(Activity activity) {
        if (activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String path = activity.getClass().getSimpleName();
        // Removes the newest occurrence, so repeated instances of one class leave the stack in
        // reverse order of creation.
        activityNames.removeLastOccurrence(path);
    }

    /**
     * Returns the live list, so callers see and can change the tracker's state.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    private void removeCacheEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cacheEntries.remove(key);
    }

    /**
     * Treats the key as an installed package name. It returns "" when no activity is known, the
     * package is not found, or the lookup throws.
     */
    private String getAppLabel(String cacheKey) {
        if (currentActivity == null) {
            return "";
        }
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo packageInfo = pm.getApplicationInfo(cacheKey, 0);
            if (packageInfo != null) {
                return pm.getApplicationLabel(packageInfo).toString();
            }

        } catch (Exception e) {
            return "";
        }

        return "";
    }

    public void setListener(ActivityCallback callback) {
        this.listener = callback;
    }

    /**
     * The null check runs on the calling thread, and the UI work is posted to the main thread. An
     * empty label skips the popup, and any earlier popup is dismissed before it is replaced.
     */
    public void loadPage(final String cacheKey) {
        if (currentActivity == null) {
            return;
        }
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String name = getAppLabel(cacheKey);
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    if (pageLoader != null) {
                        pageLoader.dismiss2();
                    }
                    pageLoader = new AppJumpPopup(currentActivity);
                    pageLoader.showTip(cacheKey, name);
                } catch (Exception e) {
                    Logger.debug(StringCipher.decodeString(new byte[]{}, 107), StringCipher.decodeString(new byte[]{}, 72));
                }
            }
        });
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public void registerPackageReceiver() {
        if (!enabled || currentActivity == null) {
            return;
        }
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check and the increment both run on the single worker thread, so repeated
                // calls register at most one receiver.
                if (registerCount.get() == 0) {
                    registerCount.incrementAndGet();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(StringCipher.decodeString(new byte[]{}, 97));
                    filter.addDataScheme(StringCipher.decodeString(new byte[]{}, 191));
                    // A new receiver is stored on each registration so unregisterPackageReceiver
                    // can remove that same instance.
                    receiver = new PackageReceiver();
                    try {
                        // From API 26, registration passes the exported flag, so the receiver can
                        // get broadcasts sent by other apps.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            currentActivity.getApplicationContext().registerReceiver(receiver, filter);
                        }
                    } catch (Exception e) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 120), StringCipher.decodeString(new byte[]{}, 58));
                    }
                }
            }
        });
    }

}
