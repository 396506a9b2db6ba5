/*
 * Tracks the download and install of one ad app for any number of attached AdActionView buttons. A
 * click goes through handleClick, which looks at the current status code and then resumes, pauses,
 * shows an error label or starts a task. startDownloadTask resumes an existing DownloadManager
 * entry found by hint, or enqueues a new one. Worker tasks run through ThreadExecutor and share
 * status, finishType and the click flags, while all button label changes are posted to the main
 * thread. When the file is valid, startInstall opens the system installer and schedules two
 * delayed runnables; these, or checkInstallState, mark the task finished or reset it.
 */
package com.vivo.mobilead.download;

import crypto.StringDecoderA;
import app.crypto.StringDecoderB;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.file.FileProviderUtil;
import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.manager.AdSwitchManager;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppDownloadTask {

    /**
     * Buttons whose labels follow this task. The copy-on-write list lets main-thread loops iterate
     * while other threads add, remove or clear entries.
     */
    private final CopyOnWriteArrayList<AdActionView> views = new CopyOnWriteArrayList<>();
    private AdData adModel;
    private String appName;
    private String packageName;
    private String downloadUrl;
    private String apkPath;
    /**
     * Set by enqueueDownload or by a hint lookup, where -1 means no task was found. resumeDownload
     * and pauseDownload treat any value of 1 or less as unknown and look it up again.
     */
    private long downloadId;
    /**
     * Counts runs of timeoutTask, and only cancelDownload resets it to 0.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * DownloadManager status code tested through the Downloads.Impl predicates. The value 1 means
     * idle, 200 is set when install starts and 192 when an existing task is resumed.
     */
    private int status = 1;
    /**
     * 是否延迟
     */
    private boolean hasDelay;
    /**
     * 是否正在安装
     */
    private boolean isInstalling = false;
    /**
     * Sent with the download-start report. handleClick sets it only on the start branch.
     */
    private int sourceType = 1;

    /**
     * Install phase: 0 none, 1 installer opened, 2 app found installed. getDisplayState maps these
     * to 4, 6 and 7.
     */
    private int finishType = 0;

    /**
     * Each flag blocks repeated clicks of its kind until resetToStatus clears all three.
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean startRequested = new AtomicBoolean(false);

    /**
     * Click code stored by handleClick. It is sent with the start and resume reports, and it stays
     * 9 until a click stores one.
     */
    private int errorCode = 9;
    // 广告下载id
    private String trackingId;

    /**
     * These guards keep reports from repeating; each flag is set before its report is sent.
     */
    private volatile boolean startReported = false;
    private volatile boolean endReported = false;
    private volatile boolean installReported = false;
    public void reportStart() {
        if (startReported) {
            return; // 已上报过，不再重复
        }
        startReported = true;
        AdReportUtil.reportDownloadStart(adModel, errorCode, sourceType, trackingId);
    }

    /**
     * Reports result type 0 with the caller's success value, and reportInstall reports type 1 with
     * -1.
     */
    public void reportDownloadEnd(int success) {
        if (endReported) {
            return; // 已上报过，不再重复
        }
        endReported = true;
        AdReportUtil.reportDownloadResult(adModel, 0, success, trackingId);
    }

    public void reportInstall() {
        if (installReported) {
            return;
        }
        installReported = true;
        AdReportUtil.reportDownloadResult(adModel, 1, -1, trackingId);
    }

    /**
     * Acts only while startInstall's wait is pending. It drops the 3 s runnable and reports wait
     * result 1; when the runnable fires on its own, removeDelayedTask reports 0 instead.
     */
    public void cancelInstallWait() {
        if (hasDelay) {
            hasDelay = false;
            ThreadExecutor.removeTask(delayRunnable);
            AdReportUtil.reportInstallWaitResult(adModel, 1);
        }
    }

    /**
     * If the package is now installed the task is finished. Otherwise the installer opens again
     * only when the cached file is still valid for the expected size and isInstalling is false.
     */
    public void checkInstallState() {
        hasDelay = false;
        if (AdJumpUtils.isPackageInstalled(AdManager3.getInstance().getContext(), packageName)) {
            markFinished();
        } else {
            if (adModel == null || adModel.getAppItem() == null) {
                return;
            }
            if (!FileCache.getInstance().isCacheValid(AdManager3.getInstance().getContext(), downloadUrl, adModel.getAppItem().getSize()) || isInstalling) {
                return;
            }
            startInstall();
        }
    }

    /**
     * True only when both the cached file is valid and dmStatus is a success code. With no model
     * or app item it is always false.
     */
    public boolean isInstallSuccess(int dmStatus) {
        boolean fileValid = false;
        if (adModel != null && adModel.getAppItem() != null) {
            fileValid = FileCache.getInstance().isCacheValid(AdManager3.getInstance().getContext(), downloadUrl, adModel.getAppItem().getSize());
        }
        return fileValid && Downloads.Impl.isStatusSuccess(dmStatus);
    }

    /**
     * Both runnables hold this task weakly, so a pending delayed run does not keep it alive; when
     * they fire they call cancelAndRefresh and removeDelayedTask.
     */
    private final Runnable timeoutRunnable = new InstallTimeoutRunnable(this);
    private final Runnable delayRunnable   = new InstallWaitRunnable(this);

    /**
     * The wait check fires after 3000 ms and the install timeout after 600000 ms (10 minutes).
     */
    private void scheduleTimeouts() {
        ThreadExecutor.executeAsyncDelayed(delayRunnable, TIME_OUT_DELEAY);
        ThreadExecutor.executeAsyncDelayed(timeoutRunnable, TIME_OUT);
    }

    /**
     * Posted 15 s after each startDownload. Each run increments the counter: runs 1 to 4 since the
     * last reset enqueue the download again, and the fifth gives up.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCounter.incrementAndGet() <= MAX_RETRY) {
                // 重试下载
                scheduleRetry();
            } else {
                // 放弃下载
                // 更新UI和状态（主线程）
                ThreadExecutor.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdActionView view : views) {
                            view.setInstallText(StringDecoderA.decode(new byte[]{}, 133));
                        }
                        // apkPath here is the app item's title, used as the toast text.
                        showErrorToast(apkPath);
                    }
                });

                // Status goes back to idle so the next click takes handleClick's start branch.
                status = 1;

                cancelDownload();

                views.clear();
                DownloadCallbackManager.getInstance().removeListener(downloadUrl);
            }
        }
    };

    /**
     * Used when the install timed out without the package appearing. It clears finishType so
     * getDisplayState stops reporting an install phase, reports install status 0 and detaches the
     * buttons and callback listener.
     */
    private void resetDownload() {
        finishType = 0;
        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 189));
                }
            }
        });
        AdReportUtil.reportInstallStatus(adModel, 0);
        views.clear();
        DownloadCallbackManager.getInstance().removeListener(downloadUrl);
    }

    ////////////////////////////////////////////

    // 静态常量
    private static final int MAX_RETRY       = 4;
    /**
     * Both delays are in milliseconds.
     */
    private static final long TIME_OUT_DELEAY     = 3000;
    private static final long TIME_OUT       = 10 * 60 * 1000;

    /**
     * Keeps install status 1 from being reported twice. startDownloadTask clears it before a new
     * enqueue.
     */
    private boolean finishReported = false;

    /**
     * A null model or app item leaves all fields unchanged. Unlike the constructor, this keeps the
     * existing downloadUrl.
     */
    public void setAdModel(AdData adModel) {
        if (adModel == null || adModel.getAppItem() == null) {
            return;
        }

        this.adModel = adModel;
        AdAppItem appItem = adModel.getAppItem();
        packageName = appItem.getPackageName();
        appName = appItem.getAppName();
        apkPath = appItem.getTitle();
    }

    /**
     * Checks the file against the given package name and the item size, then registers it with
     * putFile. Either failure calls startDownload(495) and returns false. On success it stores the
     * status, opens the installer only while the app is in the foreground, and cancels the
     * download task and notification, which also resets the retry count.
     */
    public boolean startIfAllowed(int success, String packageName) {
        if (adModel != null && adModel.getAppItem() != null) {
            long versionCode = adModel.getAppItem().getSize();
            if (!FileCache.getInstance().validateFile(AdManager3.getInstance().getContext(),
                    packageName, versionCode)) {
                startDownload(495);
                return false;
            }

            if (!FileCache.getInstance().putFile(AdManager3.getInstance().getContext(),
                    downloadUrl, versionCode)) {
                startDownload(495);
                return false;
            }
        }

        this.status = success;

        if (AdSwitchManager.getInstance().isForeground()) {
            startInstall();
        }
        cancelDownload();
        return true;
    }

    /**
     * Labels, report and detach run even if already finished, but the install report goes out once
     * per finishReported cycle.
     */
    private void markFinished() {
        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoderA.decode(new byte[]{}, 156));
                }
            }
        });
        if (!finishReported) {
            finishReported = true;
            AdReportUtil.reportInstallStatus(adModel, 1);
        }
        // The value 2 makes getDisplayState return 7 while the cache is valid or the status is
        // success.
        finishType = 2;
        views.clear();
        DownloadCallbackManager.getInstance().removeListener(downloadUrl);
    }

    /**
     * Besides setting the status and labels, it cancels any manager task matching the URL and arms
     * timeoutTask.
     */
    public void startDownload(int pending) {
        this.status = pending;

        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoderB.decode(new byte[]{}, 4));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });

        // 取消已有任务
        DownloadUtils.cancelByHint(downloadUrl);

        // 启动超时监控
        ThreadExecutor.postDelayed(timeoutTask, 15_000L);
    }

    /**
     * The hint lookup and enqueue run off the main thread. Only the toast for a new task is posted
     * back.
     */
    public void startDownloadTask() {
        ThreadExecutor.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = DownloadUtils.findDownloadIdByHint(packageName, downloadUrl);
                if (downloadId != -1) {
                    // 任务已存在
                    resumeDownload();
                    // Resuming also clears the click flags and sets status 192, so the buttons
                    // show the downloading label and accept later clicks.
                    resetToStatus(192);
                } else {
                    // 创建新任务
                    finishReported = false; // 重置完成标记（下载前）
                    enqueueDownload();
                    ThreadExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(apkPath);
                        }
                    });
                }
            }
        });
    }

    /**
     * Ignored while status is already a pause code; otherwise it stores the new status, relabels
     * the buttons and reports a pause.
     */
    public void updateStatus(int newStatus) {
        if (Downloads.Impl.isStatusPause(status)) {
            return;
        }
        status = newStatus;

        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    view.setInstallText(StringDecoderA.decode(new byte[]{}, 21));
                }
            }
        });

        AdReportUtil.reportDownloadPause(adModel, trackingId);
    }

    /**
     * The branch order matters: pause is tested first, then downloading, then error, and anything
     * else counts as a new task. Code 14 never pauses a running download. Repeat clicks are
     * dropped while the matching flag is set.
     */
    public void handleClick(int code, int sourceType) {
        if (Downloads.Impl.isStatusPause(status)) {
            // 从暂停 → 开始/继续
            if (resumeRequested.get()) return;
            resumeRequested.set(true);
            errorCode = code;
            resumeDownload();
        } else if (Downloads.Impl.isDownloading(status)) {
            // 正在下载 → 暂停
            if (code != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            // 错误 → 更新按钮文字
            ThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoderA.decode(new byte[]{}, 134));
                    }
                }
            });
        } else {
            // 新任务 → 开始下载
            if (startRequested.get()) return;
            status = 1;
            startRequested.set(true);
            errorCode = code;
            startDownloadTask();
            this.sourceType = sourceType;
        }

    }

    /**
     * Overwrites status with the live status for the URL. A valid cached file wins over that
     * status: with finishType 1 the result is 6 even while the manager reports downloading.
     * Without a valid file, a success status with finishType 0 gives 4. Code 190 gives 8, because
     * it is tested before isDownloading.
     */
    public int getDisplayState() {
        int actual = DownloadUtils.queryDownloadStatus(downloadUrl);
        status = actual;

        if (adModel != null && adModel.getAppItem() != null) {
            AdAppItem appItem = adModel.getAppItem();
            boolean installValid = FileCache.getInstance().isCacheValid(
                    AdManager3.getInstance().getContext(), downloadUrl, appItem.getSize());
            if (installValid) {
                return finishType == 2 ? 7 :
                       finishType == 1 ? 6 : 4;
            }
        }

        if (Downloads.Impl.isStatusSuccess(actual)) {
            return finishType == 2 ? 7 :
                   finishType == 1 ? 6 :
                   finishType == 0 ? 4 : 1;
        }

        // 其他状态
        return Downloads.Impl.isStatusError(actual)   ? 5 :
               Downloads.Impl.isStatusPause(actual)   ? 2 :
               actual == 190                          ? 8 :
               Downloads.Impl.isDownloading(actual)   ? 3 : 1;
    }

    /**
     * Any exception is swallowed. If the installer launch throws, status, finishType and hasDelay
     * are already set, but the timeouts are not scheduled and isInstalling stays unchanged.
     */
    public void startInstall() {
        try {
            status = 200;
            Context context = AdManager3.getInstance().getContext();
            // This local path comes from the download manager and hides the title-based field of
            // the same name.
            String apkPath = DownloadUtils.getFilePath(context, downloadUrl);

            ThreadExecutor.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoderA.decode(new byte[]{}, 72));
                    }
                }
            });

            AdReportUtil.reportInstallStart(adModel);
            finishType = 1;
            hasDelay = true;

            // From API 24 the file is shared through a content URI from FileProviderUtil; older
            // versions pass the path in a URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(context, apkPath);
            } else {
                openInstallUrl(context, apkPath);
            }
            scheduleTimeouts();
            isInstalling = true;
        } catch (Exception e) {
        }
    }

    /**
     * 安装APK文件
     */
    public void installApk(Context context, String apkPath) {
        Uri apkUri = FileProviderUtil.getUriForFile(context, context.getPackageName() + StringDecoderB.decode(new byte[]{}, 219),
                new File(apkPath));
        Intent install = new Intent(StringDecoderB.decode(new byte[]{}, 90));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer activity read the content URI that this app grants.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri, StringDecoderB.decode(new byte[]{}, 7));
        context.startActivity(install);
    }

    /**
     * 打开安装页面
     */
    private void openInstallUrl(Context context, String path) {
        // Used only before API 24, where a path-based URI can be handed to another app.
        Intent i = new Intent(StringDecoderB.decode(new byte[]{}, 123));
        i.setDataAndType(Uri.parse(StringDecoderB.decode(new byte[]{}, 33) + path), StringDecoderA.decode(new byte[]{}, 174));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Only status 1 counts; a paused or failed task is not idle.
     */
    public boolean isIdle() {
        return status == 1;
    }

    ////////////////////////////////////////////

    public static class InstallTimeoutRunnable extends SafeRunnable {
        private WeakReference<AppDownloadTask> owner;

        public InstallTimeoutRunnable(AppDownloadTask t) { owner = new WeakReference<>(t); }

        @Override
        public void safelyRun() {
            // If the task has already been collected, the run does nothing.
            AppDownloadTask t = owner.get();
            if (t != null) t.cancelAndRefresh(this);
        }
    }

    public static class InstallWaitRunnable extends SafeRunnable {
        private WeakReference<AppDownloadTask> owner;

        public InstallWaitRunnable(AppDownloadTask t) { owner = new WeakReference<>(t); }

        @Override
        public void safelyRun() {
            AppDownloadTask t = owner.get();
            if (t != null) t.removeDelayedTask(this);
        }
    }

    ////////////////////////////////////////////

    /** 更新进度UI（主线程） */
    public void updateProgress(final long done, final long total) {
        // Buttons already showing one particular label keep it, and the others get the progress
        // label. The total check guards the division: for example, 2500 of 10000 bytes gives pct
        // 25.
        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdActionView view : views) {
                    String txt = view.getText().toString();
                    if (!StringDecoderA.decode(new byte[]{}, 160).equals(txt)) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 40));
                    }
                }
                if (total <= 0) return;

                long pct = done * 100 / total;
                DownloadNotifier.getInstance().showProgress(pct, appName, downloadUrl);
            }
        });
    }

    /**
     * 取消下载并取消通知
     */
    public void cancelDownload() {
        // Resetting here means the next startDownload gets the full four retries again.
        retryCounter.set(0);

        // 1) 取消下载任务
        ThreadExecutor.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        // 2) 取消状态通知
        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    /**
     * 恢复下载任务的回调方法。
     * 根据当前下载状态选择性执行恢复操作。
     */
    public void resumeDownload() {
        // After a valid and successful download there is nothing to resume. The resume report is
        // sent right away on the caller's thread, before the queued resume runs.
        if (isInstallSuccess(status)) return;
        ThreadExecutor.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 如果下载 ID 异常，重新通过提示信息查找正确的下载 ID
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadIdByHint(packageName, downloadUrl);
                }
                // 执行下载恢复操作
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportUtil.reportDownloadResume(adModel, errorCode, trackingId);
    }

    /**
     * 暂停指定下载任务。
     */
    public void pauseDownload() {
        // Like resumeDownload, it is skipped once the download counts as complete, and it looks up
        // the id again if the stored one is unknown.
        if (isInstallSuccess(status)) return;
        ThreadExecutor.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 下载 ID 异常时重新查找
                if (downloadId <= 1) {
                    downloadId = DownloadUtils.findDownloadIdByHint(packageName, downloadUrl);
                }

                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public AppDownloadTask(AdData model) {
        // A null model returns at once, leaving every field unset and trackingId null.
        if (model == null) return;
        this.adModel = model;
        AdAppItem appItem = model.getAppItem();
        if (appItem != null) {
            packageName = appItem.getPackageName();
            appName = appItem.getAppName();
            apkPath = appItem.getTitle();
            downloadUrl = appItem.getUrl();
            // 文件已下载且未删除
            if (FileCache.getInstance().isCacheValid(AdManager3.getInstance().getContext(), downloadUrl, appItem.getSize())) {
                // A file already on disk counts as installing, so checkInstallState will not open
                // the installer from it.
                isInstalling = true;
            }
        }
        trackingId = IdGenerator.generateTraceId();
    }

    private void enqueueDownload() {
        try {
            // 1) 配置请求参数
            ContentValues values = new ContentValues();
            values.put(StringDecoderB.decode(new byte[]{}, 32), packageName);
            values.put(StringDecoderB.decode(new byte[]{}, 168), StringDecoderA.decode(new byte[]{}, 22));
            values.put(StringDecoderB.decode(new byte[]{}, 123), DownloadUtils.encodeName(downloadUrl));
            values.put(StringDecoderA.decode(new byte[]{}, 74), Integer.valueOf(3));
            values.put(StringDecoderA.decode(new byte[]{}, 50), downloadUrl);

            // 2) 提交到下载管理器
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Only 192 and pause codes change labels. The posted check reads the status field when it
     * runs, which may have changed since.
     */
    public void resetToStatus(int target) {
        startRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        status = target;
        ThreadExecutor.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 根据状态码判断下载状态
                if (target == 192) {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 220));
                    }

                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdActionView view : views) {
                        view.setInstallText(StringDecoderB.decode(new byte[]{}, 107));
                    }
                }
            }
        });
    }

    /**
     * Null and duplicate buttons are ignored, so each button is updated once per refresh.
     */
    public void addView(AdActionView btn) {
        if (btn == null) return;
        if (views.contains(btn)) return;
        views.add(btn);
    }

    public void removeView(AdActionView btn) {
        if (btn == null) return;
        views.remove(btn);
    }

    /**
     * Runs when the 3 s wait fires. The wait result 0 is reported only if cancelInstallWait or
     * checkInstallState has not already cleared hasDelay.
     */
    private void removeDelayedTask(InstallWaitRunnable runnable) {
        ThreadExecutor.removeTask(runnable);
        if (!hasDelay) return;
        hasDelay = false;
        AdReportUtil.reportInstallWaitResult(adModel, 0);
    }

    /**
     * Runs when the 10-minute timeout fires. An installed package finishes the task with status
     * 200, and otherwise it returns to idle and resets.
     */
    private void cancelAndRefresh(Runnable task) {
        ThreadExecutor.removeTask(task);
        if (AdJumpUtils.isPackageInstalled(AdManager3.getInstance().getContext(), packageName)) {
            status = 200;
            markFinished();
        } else {
            status = 1;
            resetDownload();
        }
    }

    /**
     * True for idle, any pause code or any success code; downloading and error codes return false.
     */
    public boolean isIdleOrFinished() {
        int st = status;
        return st == 1 || Downloads.Impl.isStatusPause(st)
                || Downloads.Impl.isStatusSuccess(st);
    }

    /**
     * 显示Toast的方法。
     * 这个方法用于显示一个短暂的提示消息。
     *
     * @param message 要显示给用户的消息内容。
     */
    public void showToast(final String message) {
        Context context = AdManager3.getInstance().getContext();
        // An empty message or a missing context shows nothing.
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        // The message follows a fixed prefix label.
        Toast.makeText(context, StringDecoderA.decode(new byte[]{}, 241) + message, Toast.LENGTH_SHORT).show();
    }


    public void showErrorToast(final String message) {
        Context context = AdManager3.getInstance().getContext();
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        // The message comes before a fixed suffix label.
        Toast.makeText(context, message + StringDecoderA.decode(new byte[]{}, 203),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Each retry is a fresh enqueue, whose new id replaces downloadId.
     */
    public void scheduleRetry() {
        ThreadExecutor.executeAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

}
