/*
 * Static helpers around the download manager library used by the ad downloads. initDownloader
 * configures the library and the notifier, then pauses every task and removes stale records and
 * orphaned cache files. The path helpers build target file locations in the cache directory, or in
 * external storage below Android N. getFilePath and findDownloadIdByHint both rely on encodeName
 * producing the same name for the same URL. The remaining helpers read or cancel download records,
 * map library status codes to small integers, and compare file sizes in kilobytes.
 */
package com.vivo.mobilead.download;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCache;
import com.vivo.mobilead.manager.AdManager3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    public static String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // The cache-directory path is the default. Below Android N it is replaced by an
        // external-storage path, and if building that path throws, the cache path is kept.
        String filePath = context.getCacheDir() + StringDecoderB.decode(new byte[]{}, 153) + encodeName(url);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoderB.decode(new byte[]{}, 43) + StringDecryptor.decodeAndDecrypt(new byte[]{}, 249) + encodeName(url);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 初始化下载相关的工具以及文件目录
     */
    public static void initDownloader(Context context) {
        try {
            // Order matters: the notifier and DownloadManager are initialised before pauseAll and
            // cleanupStaleFiles query records. Any exception skips every later step silently; for
            // example, if DownloadManager init throws, FileCache is never initialised.
            BaseLib.init(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 123));
            DownloadNotifier.getInstance().init(context);
            String dirPath = context.getCacheDir() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 64);
            // Downloads are allowed on mobile data, are not started automatically, run one at a
            // time and report progress at most every 500 ms.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(dirPath).setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(ReportConfig.listener)
                    .build();
            DownloadManager.getInstance().init(downloadConfig);
            pauseAll();
            // The cleanup uses the context held by AdManager3, not the context passed in.
            cleanupStaleFiles(AdManager3.getInstance().getContext());
            FileCache.getInstance().init(context);
        } catch (Exception e) {
        }
    }

    /**
     * Base64 (NO_WRAP) of the name's default-charset bytes, decoded with a charset name from the
     * decryptor and followed by a decoded suffix. If anything throws, including a null name, the
     * initial decoded fallback is returned.
     */
    public static String encodeName(String name) {
        String encoded = StringDecryptor.decodeAndDecrypt(new byte[]{}, 182);
        try {
            encoded = new String(Base64.encode(name.getBytes(), Base64.NO_WRAP), StringDecryptor.decodeAndDecrypt(new byte[]{}, 160));
            encoded = encoded + StringDecryptor.decodeAndDecrypt(new byte[]{}, 229);
        } catch (Exception e) {
        }
        return encoded;
    }

    /**
     * Returns the first column of the first matching row. It returns 1 when the resolver or URI
     * cannot be obtained, no row matches, or the query throws; 1 is also the value mapStatus uses
     * for the initial state.
     */
    public static int queryDownloadStatus(String hint) {
        final String[] bytesAndStatusColumn = new String[]{};
        ContentResolver resolver;
        Uri uri;
        try {
            resolver = AdManager3.getInstance().getContext().getContentResolver();
            uri = Downloads.Impl.CONTENT_URI;
        } catch (Exception e) {
            return 1;
        }
        String selection = StringDecoderB.decode(new byte[]{}, 72);
        Cursor ca = null;
        try {
            ca = resolver.query(uri, bytesAndStatusColumn,
                    selection,
                    new String[]{hint},
                    null);
            if (ca == null || !ca.moveToFirst()) {
                return 1;
            }
            return ca.getInt(0);
        } catch (Exception e) {
            return 1;
        } finally {
            if (ca != null) {
                ca.close();
            }
        }
    }

    /**
     * Sizes are in kilobytes, and file.length() is divided by 1024 with integer division. For size
     * 500, a file of 491 to 509 KB counts as complete, while 490 or 510 KB does not.
     */
    public static boolean isCompleteFile(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url))
            return false;
        boolean isCompleteFile = false;
        String path = getFilePath(context, url);
        File file = new File(path);
        long fileSize = file.length() / 1024;
        if (file.exists() && fileSize > size - 10 && fileSize < size + 10) {
            isCompleteFile = true;
        }
        return isCompleteFile;
    }

    /**
     * The checks run in order, so status 190 maps to 8 only if none of the success, error or pause
     * checks claims it first. Anything that falls through every check maps to 1.
     */
    public static int mapStatus(int status) {

        if (Downloads.Impl.isStatusSuccess(status)) {
            // 下载完成
            return 4;
        }
        if (Downloads.Impl.isStatusError(status)) {
            // 下载出错
            return 5;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            // 下载停止
            return 2;
        }
        if (status == 190) {
            return 8;
        }
        if (Downloads.Impl.isDownloading(status)) {
            //下载中
            return 3;
        }
        // 初始
        return 1;
    }

    /**
     * 暂停所有下载任务
     */
    public static void pauseAll() {
        try {
            // Null selection, arguments and order return every record the manager knows.
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same location rules as getFilePath, but the URL is appended as given rather than encoded.
     */
    public static String getTempPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String filePath = context.getCacheDir() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 66) + url;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 103) + StringDecoderB.decode(new byte[]{}, 120) + url;
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * 取消并删除超过两天未更新的下载任务，再删除缓存目录下不在数据库记录中的文件
     */
    public static void cleanupStaleFiles(Context context) {
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (list != null && list.size() > 0) {
                List<String> fileNames = new ArrayList<>();
                for (DownloadInfo info : list) {
                    // 172800000 ms is 48 hours; a record last modified three days ago is cancelled
                    // and both of its files are deleted, while a newer one is kept in fileNames.
                    if (System.currentTimeMillis() - info.getLastMod() > 172800000L) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 140));
                        deleteFile(info.getFileName());
                    } else {
                        String fileName = info.getFileName();
                        fileNames.add(fileName);
                    }
                }

                // Second pass: a child of the cache subdirectory survives only if its absolute
                // path equals a kept record's file name, or that name plus the suffix. This pass
                // runs only when at least one record exists, so with no records nothing is
                // deleted.
                if (context != null) {
                    String path = context.getCacheDir() + StringDecryptor.decodeAndDecrypt(new byte[]{}, 220);
                    File file = new File(path);
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File childFile : files) {
                            String childPath = childFile.getAbsolutePath();
                            boolean ifDelete = true;
                            for (String fileName : fileNames) {
                                if (TextUtils.isEmpty(fileName))
                                    continue;
                                if (fileName.equals(childPath)
                                        || (fileName + StringDecryptor.decodeAndDecrypt(new byte[]{}, 82)).equals(childPath)) {
                                    ifDelete = false;
                                    break;
                                }
                            }

                            if (ifDelete) {
                                childFile.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same ±10 KB strict tolerance as isCompleteFile, but the path is given directly and a missing
     * file returns false.
     */
    public static boolean isSizeMatching(Context context, String filePath, long apkSize) {
        if (context == null || TextUtils.isEmpty(filePath))
            return false;
        boolean isMatching = false;

        File file = new File(filePath);
        if (file.exists()) {
            long fileSize = file.length() / 1024;
            if (fileSize > apkSize - 10 && fileSize < apkSize + 10) {
                isMatching = true;
            }
        }
        return isMatching;
    }

    /**
     * A failed or impossible delete is ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path))
            return;

        try {
            new File(path).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels every record matching the selection with url as its argument, and deletes each
     * record's file and its suffixed companion. Any failure stops the loop without reporting.
     */
    public static void cancelByHint(String url) {
        if (TextUtils.isEmpty(url))
            return;
        DownloadManager downloadManager = null;
        try {
            downloadManager = DownloadManager.getInstance();
        } catch (Exception e) {
            return;
        }
        String selection = StringDecoderB.decode(new byte[]{}, 132);
        try {
            List<DownloadInfo> list = downloadManager.queryDownloads(selection,
                    new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName()+StringDecoderB.decode(new byte[]{}, 41));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the id of the first record whose hint equals encodeName(sourceUrl), with or without
     * the decoded suffix. It returns -1 when url is empty, nothing matches, or the query throws.
     */
    public static long findDownloadIdByHint(String url, String sourceUrl) {
        long downloadId = -1;
        if (TextUtils.isEmpty(url))
            return downloadId;
        try {
            List<DownloadInfo> list = DownloadManager.getInstance().queryDownloads(StringDecoderB.decode(new byte[]{}, 132), new String[]{url}, null);
            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (encodeName(sourceUrl).equals(info.getHint()) ||
                            (encodeName(sourceUrl) + StringDecryptor.decodeAndDecrypt(new byte[]{}, 93)).equals(info.getHint())) {
                        downloadId = info.getId();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        return downloadId;
    }

}
