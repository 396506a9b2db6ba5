/*
 * Keeps ad content as files under the app's cache directory, each named from a type and a hash of
 * an id. buildCachePath makes the path that isCached, findExistingFile and readCachedContent all
 * use, and preload starts a background request only when no file exists at that path. Reads fall
 * back to the first entry of a separate fallback directory when the exact file is missing. Bad
 * input and read errors give an empty string or false, never an exception.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.request.Listener;
import com.vivo.mobilead.request.PreloadRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.RequestExecutor;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class AdCacheUtil {

    /**
     * Folder under the cache directory that getFirstCachedPath scans when no exact match exists.
     */
    private static final String FALLBACK_DIR = (StringDecoderB.decode(new byte[]{36, 87}, 78) + File.separator);

    /**
     * Folder placed between the cache directory and the type in every path that buildCachePath
     * makes.
     */
    private static final String CACHE_DIR = (StringDecryptor.decodeAndDecrypt(new byte[]{}, 217) + File.separator);

    public static void preload(final Context context, final String id, final String type, final Listener listener) {
        if (context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
            if (!isCached(context, id, type)) {
                // The request runs on ThreadExecutor, so preload returns before any download ends;
                // a RequestException is dropped and the task returns null.
                ThreadExecutor.submit(new Callable<Object>() {

                    @Override
                    public Object call() {
                        try {
                            new RequestExecutor(new PreloadRequest(context, id, type, listener)).execute();
                            return null;
                        } catch (RequestException unused) {
                            return null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns "" when the folder is missing or empty; File.listFiles sets no order, so which entry
     * comes first can vary, and it may be a folder.
     */
    public static String getFirstCachedPath(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + File.separator + FALLBACK_DIR);
        if (file.exists() && file.isDirectory()) {
            File[] fileArr = file.listFiles();
            if (fileArr == null || fileArr.length == 0) {
                return "";
            }
            return fileArr[0].getAbsolutePath();
        }
        return "";
    }

    private static String findExistingFile(Context context, String id, String type) {
        String buildCachePath = buildCachePath(context, id, type);
        if (!TextUtils.isEmpty(buildCachePath)) {
            File file = new File(buildCachePath);
            if (file.exists() && file.isFile()) {
                return buildCachePath;
            }
            // This fallback is not tied to id or type, so any cached file can be returned for any
            // request.
            String firstCachePath = getFirstCachedPath(context);
            if (!TextUtils.isEmpty(firstCachePath)) {
                File firstCacheFile = new File(firstCachePath);
                if (firstCacheFile.exists() && firstCacheFile.isFile()) {
                    return firstCachePath;
                }
            }
        }
        return "";
    }

    public static boolean isCached(Context context, String id, String type) {
        String buildCachePath = buildCachePath(context, id, type);
        if (!TextUtils.isEmpty(buildCachePath)) {
            // exists() is also true for a folder, unlike the isFile check in findExistingFile.
            return new File(buildCachePath).exists();
        }
        return false;
    }

    /**
     * Returns true only if this call made the folder; false both when it already exists and when
     * mkdir fails, for example because a parent folder is missing.
     */
    public static boolean ensureCacheDir(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + File.separator + StringDecoderB.decode(new byte[]{}, 151) + File.separator);
        if (!file.exists()) {
            return file.mkdir();
        }
        return false;
    }

    /**
     * Missing files and IOException both give "", so callers cannot tell empty content from a
     * failure.
     */
    public static String readCachedContent(Context context, String id, String type) {
        String findExistingFile = findExistingFile(context, id, type);
        if (!TextUtils.isEmpty(findExistingFile)) {
            try {
                return StreamUtils.readFileToString(new File(findExistingFile));
            } catch (IOException unused) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String buildCachePath(Context context, String id, String type) {
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(type)) {
            return "";
        }
        // The path is the cache directory, the CACHE_DIR folder, the type, a separator part, the
        // id's hash and a suffix, so equal ids under different types never share a file.
        return context.getCacheDir().getAbsolutePath() + File.separator + CACHE_DIR + type + StringDecoderB.decode(new byte[]{-101}, 196) + IdGenerator.hashString(id) + StringDecryptor.decodeAndDecrypt(new byte[]{}, 177);
    }
}
