/*
 * Manages cached files for ad resources under the app's cache directory. getCacheFilePath builds
 * one path per url and adId pair. isCached checks that path, and downloadIfAbsent starts a
 * background download only when nothing exists there. readCachedContent reads that file, or falls
 * back to the first file listed by getFirstCachedFilePath.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.request.Callback2;
import com.vivo.mobilead.request.DownloadTask;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.util.thread.ThreadUtils2;

/**
 * 缓存文件管理
 */
public class ResourceCacheUtils {

    public static void downloadIfAbsent(final Context context,final String url, final String adId, final Callback2 callback) {
        // Invalid input is ignored silently, and callback is never reached.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(adId)) {
            return;
        }
        // 优先使用本地缓存，不再下载
        if(isCached(context,url,adId)){
            return;
        }

        // The request runs on a thread from ThreadUtils2.submit2 so the caller is not blocked; a
        // RequestException is swallowed here, so any result reporting is left to DownloadTask and
        // callback.
        ThreadUtils2.submit2(new Callable<Object>() {
            @Override
            public Object call() {
                try {
                    HttpRequest request = new HttpRequest(
                            new DownloadTask(context, url, adId, callback));
                    request.request();
                } catch (RequestException e) {
                }
                return null;
            }
        });

    }

    public static String getFirstCachedFilePath(Context context) {
        // File.listFiles has no defined order, so "first" is whichever entry the platform lists
        // first, and it may be a directory; an empty string means the directory is missing, is not
        // a directory, or is empty.
        StringBuffer path = new StringBuffer();
        path.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecoder2.decode(new byte[]{},
                29)).append(File.separator);
        File adCacheDir = new File(path.toString());
        if (adCacheDir.exists() && adCacheDir.isDirectory()) {
            File[] files = adCacheDir.listFiles();
            if (files != null && files.length != 0) {
                return files[0].getAbsolutePath();
            }
        }
        return "";
    }

    private static String getExistingCachePath(Context context, String url, String adId) {

        String cacheFilePath = getCacheFilePath(context, url, adId);

        if(!TextUtils.isEmpty(cacheFilePath)){


            File file = new File(cacheFilePath);

            if(file.exists()&&file.isFile()){
                return cacheFilePath;
            }else {
                // When the exact file is missing, any file from the listed directory is used, so
                // the returned path may hold content for another url or adId.
                String firstCachedFilePath = getFirstCachedFilePath(context);
                if(!TextUtils.isEmpty(firstCachedFilePath)){
                    File firstCachedFile = new File(firstCachedFilePath);
                    if(firstCachedFile.exists()&&firstCachedFile.isFile()){
                        return firstCachedFilePath;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 该素材是否已缓存
     */
    public static boolean isCached(Context context, String url, String adId) {
        String cacheFilePath = getCacheFilePath(context, url, adId);
        // An empty path only arises from a null context or an empty url or adId.
        if (TextUtils.isEmpty(cacheFilePath)) {
            return false;
        }else {
            return new File(cacheFilePath).exists();

        }
    }

    /**
     * Returns true only when this call creates the directory; false covers both an existing entry
     * at the path and a failed mkdir, and mkdir creates no missing parent directories.
     */
    public static boolean createCacheDir(Context context) {
        StringBuffer adCacheDirPath = new StringBuffer();
        adCacheDirPath.append(context.getCacheDir().getAbsolutePath()).append(File.separator)
                .append(StringDecoder.decodeString(new byte[]{}, 209)).append(File.separator);
        File adCacheDir = new File(adCacheDirPath.toString());
        if (!adCacheDir.exists()) {
            return adCacheDir.mkdir();
        }
        return false;
    }

    public static String readCachedContent(Context context,String url, String adId) {


        String existingCachePath = getExistingCachePath(context, url, adId);
        if(!TextUtils.isEmpty(existingCachePath)){
            try {
                // A read failure returns "", the same result as when nothing is cached.
                return IoUtils.readToString(new File(existingCachePath));
            } catch (IOException e) {

            }
        }

        return "";
    }

    public static String getCacheFilePath(Context context, String url, String adId) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(adId)) {
            return "";
        }
        StringBuffer cachePath = new StringBuffer();
        cachePath.append(context.getCacheDir().getAbsolutePath())
                .append(File.separator).append(StringDecoder2.decode(new byte[]{}, 2))
                .append(File.separator).append(adId).append(StringDecoder.decodeString(new byte[]{}, 92))
                .append(UniqueIdUtil.hashString(url))
                .append(StringDecoder.decodeString(new byte[]{}, 126));
        return cachePath.toString();
    }
}
