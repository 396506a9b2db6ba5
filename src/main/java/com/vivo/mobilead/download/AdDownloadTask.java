/*
 * Runs one ad's app package from download through install. It drives a download manager, a
 * progress notification, the listener views' button text and ad reports. A click enters
 * handleStatusChange, which picks start, resume, pause, install or an error message from the
 * current status code. Manager and database work runs on pool or worker threads, while view text,
 * toasts and the notifier run on the main thread. The status code, install state, download id and
 * listener list are shared across those threads. After install launches the installer, either the
 * CacheManager receiver, refreshState or a 15-minute timeout settles the outcome in markInstalled
 * or markIdle, and both clear the listeners.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.file.FileUriHelper;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.unified.base.view.AdBaseClickView;
import com.vivo.mobilead.util.AdJumpHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.UniqueIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdDownloadTask {

    /***  资源  ***/
    private AdModel adModel;
    /**
     * The constructor fills these from the model's end-card info. They stay null when the model or
     * that info is null. downloadUrl is also the key for file checks, CacheManager entries, hint
     * cancels and the package-installed check.
     */
    private String title;
    private String appId;
    /**
     * Holds the end-card getTitle() value, which is passed as text to both toasts and to the
     * progress notifier.
     */
    private String iconUrl;
    private String downloadUrl;
    /**
     * Generated once per task, so every report from this task carries the same id.
     */
    private String clientId;

    /***  回调  ***/
    private final CopyOnWriteArrayList<AdBaseClickView> listeners = new CopyOnWriteArrayList<AdBaseClickView>();

    /**
     * 重试计数器
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /***  状态  ***/
    private long downloadId;
    /**
     * 控制状态是否进入了 {@link #startDownload} 方法
     */
    private final AtomicBoolean startHandled= new AtomicBoolean(false);
    /**
     * 控制状态是否进入了 {@link #install} 方法
     */
    private final AtomicBoolean successHandled= new AtomicBoolean(false);
    /**
     * 控制状态是否进入了 {@link #resumeDownload()} 方法
     */
    private final AtomicBoolean pauseHandled= new AtomicBoolean(false);
    /**
     * 控制状态是否进入了 {@link #pauseDownload()} 方法(下载中)
     */
    private final AtomicBoolean downloadingHandled= new AtomicBoolean(false);

    /**
     * 下载状态
     */
    private int status = 190;
    /**
     * 安装状态：0 未安装，1 安装中，2 已安装
     */
    private int state = 0;

    /***  上报参数  ***/
    private int mode = 9, position = 1;
    /**
     * One-shot guard so reportExposure sends at most one report per task. It is volatile so pool
     * and main threads see the write.
     */
    private volatile boolean exposed = false;
    // 失败是否已上报
    private volatile boolean reported = false;
    /**
     * One-shot guard for reportDownloadStart, kept apart from the failure guard so each report can
     * fire once.
     */
    private volatile boolean clickReported = false;

    /**
     * With a null model it returns before anything is set, including clientId, so the task keeps
     * all-null resources and default state.
     */
    public AdDownloadTask(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        AppInfo2 endCardInfo = adModel.getEndCardInfo();
        if (endCardInfo != null) {
            this.title = endCardInfo.getTitle2();
            this.appId = endCardInfo.getAppId();
            this.iconUrl = endCardInfo.getTitle();
            this.downloadUrl = endCardInfo.getUrl();
        }
        this.clientId = UniqueIdUtil.timestampUniqueId();
    }

    /**
     * Looks up an existing download by title and URL on a pool thread. If one is found it resumes
     * it and moves to status 192. Otherwise it inserts a new download row.
     */
    public void startDownload() {
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // downloadId is written here on a pool thread and read later by the pause, resume
                // and cancel tasks.
                downloadId = DownloadUtils.findDownloadIdByHint(title, downloadUrl);
                if (downloadId != -1L) {
                    resumeDownload();
                    // Besides storing 192, updateStatus clears the three click guards, so the next
                    // click is handled again.
                    updateStatus(192);
                } else {
                    // If the manager's start call throws, downloadId keeps the -1 found above.
                    insertDownloadTask();
                    ThreadUtils2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Toast must be shown from a looper thread, hence the hop to the main
                            // thread. Nothing shows when iconUrl is empty.
                            showErrorToast(iconUrl);
                        }
                    });
                }
            }
        });
    }

    public void pauseDownload() {
        // Skipped only when the file is complete and the status is a success code; see
        // isAppInstalled.
        if (isAppInstalled(status)) {
            return;
        }
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void resumeDownload() {
        if (isAppInstalled(status)) {
            return;
        }
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // Sent on the caller's thread on every resume, with the current mode, possibly before the
        // pooled resume has run.
        AdReportUtil.reportAdComplete(adModel, mode, clientId);
    }

    /**
     * Resetting retryCount to 0 gives a later cancelWithStatus the full four retries again.
     */
    public void cancelDownload() {
        retryCount.set(0);
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancel();
            }
        });
    }

    public void release() {

    }

    /**
     * Checks the file on disk against the end card's expected size and also requires a success
     * status. For example, a complete file with status 192 returns false. A null model or null
     * end-card info also returns false.
     */
    public boolean isAppInstalled(int downStatus) {
        boolean isInstalled = false;
        if (adModel != null && adModel.getEndCardInfo() != null) {
            AppInfo2 appInfo = adModel.getEndCardInfo();
            isInstalled = DownloadUtils.isCompleteFile(AdConfigManager.getInstance().getContext(), downloadUrl, appInfo.getFileSize());
        }
        return isInstalled && Downloads.Impl.isStatusSuccess(downStatus);
    }

    /**
     * True when idle (190), paused or already succeeded; a running or failed download cannot be
     * started.
     */
    public boolean canStartDownload() {
        return status == 190
                || Downloads.Impl.isStatusPause(status)
                || Downloads.Impl.isStatusSuccess(status);
    }

    public boolean isIdle() {
        return status == 190;
    }

    /**
     * Null and duplicate listeners are ignored. The copy-on-write list lets main-thread loops
     * iterate while other threads add, remove or clear.
     */
    public void addListener(AdBaseClickView listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(AdBaseClickView listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Maps the pair (download status, install state) to a display code. Success gives 4, 6 or 7
     * for install state 0, 1 or 2. Error gives 5, pause gives 2, a running non-idle status gives
     * 3, and everything else gives 1. Success is tested first, so a success status with any other
     * install state falls through to 1.
     */
    public int getDisplayState() {

        if (Downloads.Impl.isStatusSuccess(status)) {

            switch (state) {
                case 2:
                    return 7;
                case 1:
                    return 6;
                case 0:
                    return 4;
            }

        } else if (Downloads.Impl.isStatusError(status)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        } else if (status != 190
                && Downloads.Impl.isDownloading(status)) {
            return 3;
        }

        return 1;
    }

    /**
     * Forces status to 200 and updates the view text. It then reports, sets install state to 1,
     * launches the installer, registers the completion receiver and schedules the timeout. An
     * exception skips the remaining steps: if startActivity throws, state stays 1 with no receiver
     * or timeout.
     */
    public void install() {

        try {

            // Set first so that later status checks see a success code while installation runs.
            status = 200;

            final String apkPath = DownloadUtils.getFilePath(AdConfigManager.getInstance().getContext(), downloadUrl);

            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdBaseClickView clickView : listeners) {
                        clickView.setInstallText(StringDecoder2.decode(new byte[]{}, 174));
                    }
                }
            });
            AdReportUtil.reportAdEvent(adModel);

            state = 1;

            // From Android 7, file URIs handed to another app throw, so newer systems pass a
            // content URI through FileUriHelper instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installApk(AdConfigManager.getInstance().getContext(), apkPath);
            } else {
                openUrl(AdConfigManager.getInstance().getContext(), apkPath);
            }

            // The cache is prepared before the receiver is registered under the download URL, and
            // only then is the timeout scheduled.
            CacheManager.getInstance().prepare();
            CacheManager.getInstance().register(downloadUrl, installReceiver);
            scheduleTimeout();

        } catch (Exception e) {
            // 忽略安装异常
        }

    }

    /**
     * The content URI authority is the package name plus a fixed suffix. The read grant lets the
     * installer open the file. NEW_TASK is required because the context comes from AdConfigManager
     * and need not be an Activity.
     */
    public void installApk(Context c, String path) {
        Uri fileUri = FileUriHelper.getUriForFile(c, c.getPackageName() + StringDecoder2.decode(new byte[]{}, 221), new File(path));
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 166));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, StringDecoder2.decode(new byte[]{}, 45));
        c.startActivity(intent);
    }

    /**
     * Prefixes the path with a fixed string before parsing it as a URI; NEW_TASK is needed for the
     * same non-Activity context.
     */
    private void openUrl(Context c, String url) {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 57));
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 18) + url);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 223));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * 下载完成处理
     * @param type  状态
     */
    public void onTaskFinished(int type) {

        // Verifies the file against the expected size first. An incomplete file goes to
        // cancelWithStatus(495), which schedules a retry, and returns before type is stored.
        if (adModel != null) {
            AppInfo2 appInfo = adModel.getEndCardInfo();
            if (appInfo != null) {
                boolean isInstalled = DownloadUtils.isCompleteFile(AdConfigManager.getInstance().getContext(), downloadUrl, appInfo.getFileSize());
                if (!isInstalled) {
                    cancelWithStatus(495);
                    return;
                }
            }
        }

        // Stale files are cleaned before the new status is stored.
        DownloadUtils.cleanupStaleFiles(AdConfigManager.getInstance().getContext());
        status = type;
        // Installs only while the app is in the foreground; otherwise the success status stays,
        // and refreshState can install later.
        if (ForegroundManager.getInstance().isForeground()) {
            install();
        }
        // Runs whether or not install ran, removing the manager entry and notification and
        // resetting retryCount.
        cancelDownload();
    }

    /**
     * Builds the download row from the title, a name encoded from the URL, the URL and fixed
     * values. The id that start returns becomes downloadId, and any exception leaves the old id.
     */
    private void insertDownloadTask() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 64), title);
            values.put(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 22));
            values.put(StringDecoder2.decode(new byte[]{}, 192), DownloadUtils.encodeName(downloadUrl));
            values.put(StringDecoder.decode(new byte[]{}, 206), 3);
            values.put(StringDecoder2.decode(new byte[]{}, 83), downloadUrl);

            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
            // 忽略插入异常
        }
    }

    /**
     * 刷新状态
     */
    public void refreshState() {
        // A complete, successful download that was never installed (state 0) is installed now.
        if (isAppInstalled(status) && state == 0) {
            install();
            return;
        }

        // Only state 1, meaning the installer was launched, goes on to settle the outcome.
        if (state != 1) {
            return;
        }

        // Resets to idle whatever the outcome, then cancels the pending timeout so the result is
        // not settled twice.
        status = 190;
        ThreadUtils2.cancelMainCallbacks(timeoutTask);
        CacheManager.getInstance().refresh(downloadUrl);
        if (AdJumpHelper.isPackageInstalled(AdConfigManager.getInstance().getContext(),
                downloadUrl)) {
            markInstalled();
        } else {
            markIdle();
        }
    }

    /**
     * 更新下载进度
     */
    public void reportProgress(final long soFar, final long total) {

        // View text changes unless a view already shows one particular string. The notifier gets a
        // whole percentage computed in long arithmetic; for example, soFar 30 and total 120 gives
        // 3000 / 120 = 25.
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdBaseClickView listener : listeners) {

                    String text = listener.getText().toString();
                    if (!StringDecoder.decode(new byte[]{}, 206).equals(text)) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 51));
                    }
                }

                // Guards the division when the total size is unknown or zero.
                if (total <= 0L) {
                    return;
                }
                DownloadNotifier.getInstance().showProgress(soFar * 100 / total, iconUrl, appId);
            }
        });

    }

    /**
     * 根据当前下载状态处理点击
     */
    public void handleStatusChange(int mode, int position) {

        // 防止多次回调
        if (Downloads.Impl.isStatusSuccess(status)) {

            // Each branch sets its own flag on first entry. Repeat clicks in that state return
            // early until updateStatus clears the flags.
            if (!successHandled.get()) {
                successHandled.set(true);
            } else {
                return;
            }

            install();
            // Cleared as soon as install returns, so a later click installs again; only a call
            // arriving while install runs is dropped.
            successHandled.set(false);

        } else if (Downloads.Impl.isStatusPause(status)) {

            if (!pauseHandled.get()) {
                pauseHandled.set(true);
            } else {
                return;
            }
            // Stored before resuming so reportAdComplete carries this click's mode.
            this.mode = mode;
            resumeDownload();

        } else if (Downloads.Impl.isDownloading(status)) {
            // Mode 14 never pauses a running download; other modes pause it once.
            if (mode != 14) {
                if (!downloadingHandled.get()) {
                    downloadingHandled.set(true);
                } else {
                    return;
                }
                pauseDownload();

            }

        } else if (Downloads.Impl.isStatusError(status)) {

            // An error status only changes the view text; a click starts no retry here.
            ThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (AdBaseClickView listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 45));
                    }
                }
            });

        } else {

            // Covers idle 190 and any status matched by none of the checks above.
            if (!startHandled.get()) {
                startHandled.set(true);
            } else {
                return;
            }
            // Mode is stored before startDownload because its resume path reports with mode.
            // Position is used only by reportExposure.
            this.mode = mode;
            startDownload();
            this.position = position;
        }

    }

    /**
     * The status parameter shadows the field. The 192 check uses the value passed in, while the
     * pause check reads the field when the main-thread task runs, which may have changed by then.
     */
    public void updateStatus(final int status) {
        startHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);

        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192)
                    for (AdBaseClickView listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 84));
                    }
                else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status))
                    for (AdBaseClickView listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 180));
                    }

            }
        });
    }

    /**
     * 设置状态并上报
     *
     * @param status 下载状态
     */
    public void setStatusAndReport(int status) {
        // Unlike updateStatus, this leaves the click guards as they are.
        this.status = status;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdBaseClickView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 106));
                }
            }
        });
        AdReportUtil.reportStatus(adModel, status);
    }

    /**
     * 失败上报
     *
     * @param downStatus 下载状态
     */
    public void reportFailure(int downStatus) {
        // Set only here and never reset in this class, so one failure report at most per task.
        if (reported) {
            return;
        }
        reported = true;
        AdReportUtil.reportAdStatus(adModel, 0, downStatus, clientId);
    }

    public void reportExposure() {
        if (exposed) {
            return;
        }
        exposed = true;
        // Uses mode and position as last stored by handleStatusChange, or the defaults 9 and 1.
        AdReportUtil.reportAdResult(adModel, mode, position, clientId);
    }

    public void reportDownloadStart() {
        if (clickReported) {
            return;
        }
        clickReported = true;
        // Reports status 1 with code -1, where reportFailure reports 0 with the failing download
        // status.
        AdReportUtil.reportAdStatus(adModel, 1, -1, clientId);
    }

    /**
     * Install state 2 means installed. Hint-matched download data is removed on a pool thread, and
     * the exposure report carries 1. Listeners and the cache entry are dropped, so no later update
     * reaches these views.
     */
    private void markInstalled() {
        // 设置状态，更新按钮和端卡部分UI
        state = 2;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdBaseClickView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 207));
                }
            }
        });

        // 清理下载数据，上报安装事件
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtils.cancelByHint(downloadUrl);
            }
        });
        AdReportUtil.reportAdExposure(adModel, 1);

        listeners.clear();
        // 清除缓存
        CacheManager.getInstance().remove(downloadUrl);
    }

    /**
     * Install state 0 means the package was not found. The exposure report carries 0, and
     * listeners and the cache entry are dropped just as in markInstalled.
     */
    private void markIdle() {
        // 设置状态，更新按钮和端卡部分UI
        state = 0;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdBaseClickView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 216));
                }
            }
        });
        // 上报未安装事件
        AdReportUtil.reportAdExposure(adModel, 0);

        listeners.clear();
        // 清除缓存
        CacheManager.getInstance().remove(downloadUrl);
    }

    /**
     * 因异常状况取消下载，稍后重试
     */
    public void cancelWithStatus(int code) {
        // Stores the failure code, then cancels the manager entry and hint-matched downloads on
        // the caller's thread. A retry runs on a worker thread after 15 000 ms.
        status = code;
        ThreadUtils2.runOnMainThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdBaseClickView listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 205));
                }
                DownloadNotifier.getInstance().cancel();
            }
        });

        // 取消下载，更新UI
        DownloadManager.getInstance().cancel(downloadId);
        DownloadUtils.cancelByHint(downloadUrl);
        ThreadUtils2.postWorkerDelayed(retryTask, 15 * 1000L);
    }

    /**
     * 重试下载
     */
    private SafeRunnable retryTask = new SafeRunnable() {
        // retryCount counts runs: runs 1 to 4 re-insert the download through installLater, and run
        // 5 gives up. Each retry needs another cancelWithStatus to schedule it. The final
        // cancelDownload resets the counter to 0.
        @Override
        public void safelyRun() {
            // 最多重试4次
            if (retryCount.incrementAndGet() <= 4) {
                installLater();
                return;
            }

            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdBaseClickView listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 62));
                    }
                    // Toasts only when iconUrl is non-empty and a context exists.
                    showToast(iconUrl);
                }
            });

            // 重试失败，重置状态
            status = 190;

            // 最终失败，取消下载
            cancelDownload();

            // 清理监听器
            listeners.clear();

            // 移除缓存
            CacheManager.getInstance().remove(downloadUrl);
        }
    };

    /**
     * Only re-inserts the download row on a pool thread; it neither installs nor schedules another
     * retry.
     */
    public void installLater() {
        ThreadUtils2.executeInPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                insertDownloadTask();
            }
        });
    }

    /**
     * 超时时间 15 分钟
     */
    private static final int INSTALL_TIMEOUT = 900 * 1000;

    /**
     * 安装完成回调
     */
    private CacheManager.Receiver installReceiver = new CacheManager.Receiver() {
        // Cancels the pending timeout before marking installed, so the outcome is settled only
        // once.
        @Override
        public void onReceive(Context context, Intent intent) {
            status = 190;

            ThreadUtils2.cancelMainCallbacks(timeoutTask);
            markInstalled();
        }
    };

    /**
     * 安装超时检查
     */
    private Runnable timeoutTask = new SafeRunnable() {
        // Fires 15 minutes after install. It settles the outcome the same way refreshState does
        // when install state is 1.
        @Override
        public void safelyRun() {
            status = 190;

            ThreadUtils2.cancelMainCallbacks(timeoutTask);
            CacheManager.getInstance().refresh(downloadUrl);
            if (AdJumpHelper.isPackageInstalled(AdConfigManager.getInstance().getContext(), downloadUrl)) {
                markInstalled();
            } else {
                markIdle();
            }
        }
    };

    /**
     * 15分钟后检查安装结果
     */
    private void scheduleTimeout() {
        // 900 * 1000 gives a delay of 900 000 ms, which is 15 minutes.
        ThreadUtils2.postMainDelayed(timeoutTask, INSTALL_TIMEOUT);
    }

    /**
     * Appends a fixed suffix to the given text and skips empty text or a missing context.
     */
    public void showToast(String url) {
        Context context = AdConfigManager.getInstance().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Toast.makeText(context, url + StringDecoder.decode(new byte[]{}, 83), Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts a fixed prefix before the given text, with the same empty-text and context guards.
     */
    public void showErrorToast(String url) {
        Context context = AdConfigManager.getInstance().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 146) + url, Toast.LENGTH_SHORT).show();
    }
}
