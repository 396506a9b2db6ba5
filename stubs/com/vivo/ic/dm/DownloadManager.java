// Stand-in for vivo's "ic" download library (not in the first commit): keeps its downloads in memory and fetches each
// URL into the configured folder on a worker thread; pause, resume and cancel change the row's status.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    private DownloadConfig config;
    private ExecutorService executor;
    private long nextId = 1;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        new File(config.dir).mkdirs();
        executor = Executors.newFixedThreadPool(GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed());
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    public synchronized long start(ContentValues values) {
        if (config == null || values == null) {
            return -1;
        }
        DownloadInfo info = new DownloadInfo();
        info.id = nextId++;
        info.uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        info.hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        info.fileName = new File(config.dir, TextUtils.isEmpty(info.hint) ? String.valueOf(info.id) : info.hint).getPath();
        downloads.put(info.id, info);
        if (config.autoStartDownload) {
            run(info);
        } else {
            info.status = Downloads.Impl.STATUS_PAUSED;
        }
        return info.id;
    }

    public synchronized void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isDownloading(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED;
        }
    }

    public synchronized void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && Downloads.Impl.isStatusPause(info.status)) {
            run(info);
        }
    }

    public synchronized void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            info.status = Downloads.Impl.STATUS_ERROR;
            new File(info.fileName).delete();
        }
    }

    /** The rows whose URI or hint is one of {@code args} (all rows for none); the selection text is not parsed. */
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] args, String order) {
        List<DownloadInfo> list = new ArrayList<>();
        List<String> wanted = args == null ? null : Arrays.asList(args);
        for (DownloadInfo info : downloads.values()) {
            if (wanted == null || wanted.contains(info.uri) || wanted.contains(info.hint)) {
                list.add(info);
            }
        }
        return list;
    }

    private void run(final DownloadInfo info) {
        info.status = Downloads.Impl.STATUS_PENDING;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                info.status = Downloads.Impl.STATUS_RUNNING;
                try (InputStream in = new URL(info.uri).openStream();
                     OutputStream out = new FileOutputStream(info.fileName)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (info.status != Downloads.Impl.STATUS_RUNNING) {
                            return;
                        }
                        out.write(buf, 0, n);
                        info.lastMod = System.currentTimeMillis();
                    }
                    info.status = Downloads.Impl.STATUS_SUCCESS;
                } catch (Exception e) {
                    info.status = Downloads.Impl.STATUS_ERROR;
                }
            }
        });
    }
}
