package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdConfigManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's APK download tasks as the reports see them: each package's download status and the
 * URLs already downloaded. Holds the click code's download tasks (AdDownloadTask) by package, with
 * the receivers that wait for a package's install (the tasks name their package by its download URL).
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> packageByUrl = new ConcurrentHashMap<>();
    private final Map<String, AdDownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Receiver> receivers = new ConcurrentHashMap<>();
    private BroadcastReceiver installReceiver;

    /** What a download task hears when the package it waits for is installed. */
    public interface Receiver {
        void onReceive(Context context, Intent intent);
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The package's download status (DownloadUtils.mapStatus); 0 while no download task of the package ran. */
    public int getCacheStatus(String packageName) {
        String url = null;
        for (Map.Entry<String, String> entry : packageByUrl.entrySet()) {
            if (entry.getValue().equals(packageName)) {
                url = entry.getKey();
            }
        }
        return url == null ? 0 : DownloadUtils.mapStatus(DownloadUtils.queryDownloadStatus(url));
    }

    /** Whether the APK of the URL lies downloaded in the download folder. */
    public boolean isCached(String url) {
        String path = DownloadUtils.getFilePath(AdConfigManager.getInstance().getContext(), url);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** A download task names its package by its download URL. */
    private String packageOf(String key) {
        String packageName = key == null ? null : packageByUrl.get(key);
        return packageName == null ? key : packageName;
    }

    /** Listens (once) for installed packages and hands each to the receiver registered for it. */
    public synchronized void prepare() {
        Context context = AdConfigManager.getInstance().getContext();
        if (installReceiver != null || context == null) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Receiver receiver = intent.getData() == null ? null
                        : receivers.remove(intent.getData().getSchemeSpecificPart());
                if (receiver != null) {
                    receiver.onReceive(c, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    public void register(String packageName, Receiver receiver) {
        if (packageName != null && receiver != null) {
            receivers.put(packageOf(packageName), receiver);
        }
    }

    /** Stops waiting for the package's install. */
    public void refresh(String packageName) {
        if (packageName != null) {
            receivers.remove(packageOf(packageName));
        }
    }

    /** Forgets the package's download task. */
    public void remove(String packageName) {
        if (packageName != null) {
            packageName = packageOf(packageName);
            tasks.remove(packageName);
            receivers.remove(packageName);
        }
    }

    public boolean hasTask(String packageName) {
        return packageName != null && tasks.containsKey(packageName);
    }

    /** A download of the package was started and not given up. */
    public boolean isDownloadable(String packageName) {
        AdDownloadTask task = packageName == null ? null : tasks.get(packageName);
        return task != null && !task.isIdle();
    }

    /** Starts, pauses or resumes the ad's download, as its task's state asks. */
    public void download(AdModel adModel, int mode, int position) {
        AdDownloadTask task = getTask(adModel);
        if (task != null) {
            task.handleStatusChange(mode, position);
        }
    }

    public void install(AdModel adModel) {
        AdDownloadTask task = getTask(adModel);
        if (task != null) {
            task.install();
        }
    }

    private AdDownloadTask getTask(AdModel adModel) {
        String packageName = adModel == null || adModel.getEndCardInfo() == null ? null
                : adModel.getEndCardInfo().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        AdDownloadTask task = tasks.get(packageName);
        if (task == null) {
            task = new AdDownloadTask(adModel);
            tasks.put(packageName, task);
            if (!TextUtils.isEmpty(adModel.getEndCardInfo().getUrl())) {
                packageByUrl.put(adModel.getEndCardInfo().getUrl(), packageName);
            }
        }
        return task;
    }
}
