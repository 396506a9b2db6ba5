/*
 * Entry point, shared across the process, for loading an ad image or file by url. It rejects empty
 * urls on the main thread and hands every other url to a LoadRunnable on a ThreadUtils2 worker. A
 * single background HandlerThread and a static map from url to task are shared with LoadRunnable,
 * which uses them to spot loads already running and to remove finished ones.
 */
package com.vivo.mobilead.util.imageloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.imageloader.callback.LoadCallback;

import java.util.concurrent.ConcurrentHashMap;

import app.security.decode.StringDecoder2;

public class ImageLoader {

    private static volatile ImageLoader instance;
    //保证相同url的图片只加载一次
    private static ConcurrentHashMap<String, ImageLoadTask> cache;
    private HandlerThread thread;
    private Handler handler;

    static {
        cache = new ConcurrentHashMap<>();
    }

    private ImageLoader() {
        // The thread is started before its looper is read, because a Handler needs the looper of a
        // running thread.
        thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 108));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap getCache() {
        return cache;
    }

    public static ImageLoader getInstance() {
        // Double-checked locking; because instance is volatile, other threads see the loader only
        // once it is fully built.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    public void load(String url) {
        load(url, null);
    }

    public void load(final String url, final LoadCallback callback) {
        // A null or empty url fails with code 40219 without starting any work; with no callback
        // nothing at all happens.
        if (TextUtils.isEmpty(url)) {
            MainThreadExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onLoadFailed(new VivoAdError(StringDecoder2.decode(new byte[]{}, 67), 40219));
                    }
                }
            });
            return;
        }
        ThreadUtils2.execute(new LoadRunnable(this, url, callback));
    }
}
