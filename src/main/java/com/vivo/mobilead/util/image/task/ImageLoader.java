/*
 * Loads images for URLs through a disk cache, sharing one download among concurrent requests for
 * the same URL and reporting results to listeners on the main thread. load checks the URL and
 * hands a LoadRunnable to a cached thread pool. The runnable tries DiskCache first and, on a hit,
 * posts the cached bitmap or bytes and file straight to the listener. On a miss it either joins a
 * LoadTask already registered in the static loadingTasks map, through the singleton's
 * HandlerThread, or registers a new LoadTask, runs it on another pool thread and waits up to ten
 * seconds for its LoadResult. The map entry is removed after delivery, so later calls no longer
 * join that task.
 */
package com.vivo.mobilead.util.image.task;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.MainThreadDispatcher;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.image.task.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * Keyed by URL, it holds the LoadTask currently fetching that URL so later requests can attach
     * their listeners instead of downloading again. It is static and concurrent because pool
     * threads and the handler thread both read and remove entries.
     */
    private static ConcurrentHashMap<String, LoadTask> loadingTasks = new ConcurrentHashMap<>();
    private static volatile ImageLoader instance;
    private Handler handler;
    /**
     * Background thread whose looper backs handler; JoinRunningTask and the cleanup runnables run
     * on it one at a time, in the order they were posted.
     */
    private HandlerThread handlerThread = new HandlerThread(StringDecryptor.decode(new byte[]{}, 127));

    public static ConcurrentHashMap getLoadingTasks() {
        return loadingTasks;
    }

    /**
     * The thread is started before getLooper is called, because a HandlerThread has a looper only
     * once it runs.
     */
    private ImageLoader() {
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Double-checked locking: the volatile field makes the constructed instance, with its started
     * thread and handler, visible to other threads.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * With no listener the image is only fetched into the disk cache, and an empty URL fails
     * silently.
     */
    public void load(String url) {
        this.load(url, null);
    }

    /**
     * The listener is never called synchronously. An empty or null URL fails with code 40219 on
     * the main thread, and any other URL is loaded on a cached pool thread.
     */
    public void load(final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onFail(new VivoAdError(StringDecoderB.decode(new byte[]{}, 250), 40219));
                    }

                }
            });
        } else {
            ThreadHelper.executeCached(new LoadRunnable(this, url, listener));
        }
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    class LoadRunnable extends SafeRunnable {
        final ImageLoadListener listener;
        final String url;
        final ImageLoader imageLoader;

        public LoadRunnable(final ImageLoader imageLoader, String url, ImageLoadListener listener) {
            this.imageLoader = imageLoader;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void safelyRun() {
            Bitmap bitmap = null;
            Future<LoadResult> future = null;
            boolean gif = this.url.endsWith(StringDecryptor.decode(new byte[]{}, 158));
            File gifFile = null;
            byte[] gifBytes = null;
            // gif is chosen by a URL suffix. For such URLs the raw bytes are read, plus a cached
            // File on API 28 (P) and up; any other URL is read as a decoded Bitmap.
            if (gif) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    gifFile = DiskCache.getInstance().getCacheFile(this.url);
                }

                gifBytes = DiskCache.getInstance().readBytes(this.url);
            } else {
                bitmap = DiskCache.getInstance().getBitmap(this.url);
            }

            // All three null means a cache miss; any non-null value counts as a hit and skips the
            // network.
            if (bitmap == null && gifBytes == null && gifFile == null) {
                final LoadTask task = (LoadTask) ImageLoader.getLoadingTasks().get(this.url);
                // Only a caller with a listener joins the running task. Without one it falls
                // through and starts its own task, and put then replaces the map entry.
                if (task != null && this.listener != null) {
                    // The same url is already loading
                    ImageLoader.getHandler(this.imageLoader).post(new JoinRunningTask());
                } else {
                    final LoadTask newTask = (new LoadTask.Builder(this.url)).setCallback(this.listener).build();
                    // Registered before submitting, so requests that arrive during the download
                    // find it.
                    ImageLoader.getLoadingTasks().put(this.url, newTask);
                    future = ThreadHelper.submitCallable(newTask);

                    try {
                        // Blocks this pool thread for at most 10000 ms. A timeout, an interruption
                        // or an exception thrown by call lands in the catch and is reported as
                        // error 402110.
                        LoadResult loadResult = (LoadResult) future.get(10000L, TimeUnit.MILLISECONDS);
                        VivoAdError error = loadResult.error;
                        if (error == null) {
                            // A URL ending in this suffix gets deliverFile with bytes and file;
                            // any other URL gets deliverBitmap.
                            if (!this.url.endsWith(StringDecoderB.decode(new byte[]{}, 28))) {
                                newTask.deliverBitmap(loadResult.bitmap);
                            } else {
                                newTask.deliverFile(loadResult.bytes, loadResult.file);
                            }
                        } else {
                            newTask.deliverError(error);
                        }
                    } catch (Exception e) {
                        if (newTask != null) {
                            newTask.deliverError(new VivoAdError(StringDecoderB.decode(new byte[]{}, 76), 402110));
                        }
                    } finally {
                        // The two-argument remove drops the entry only while it still maps to
                        // newTask, so a task that replaced it stays in place. The handler then
                        // removes the URL once more.
                        ImageLoader.getLoadingTasks().remove(this.url, newTask);
                        ImageLoader.getHandler(this.imageLoader).post(new CleanupTask());
                    }
                }
            } else {
                MainThreadDispatcher.getInstance().post(new DeliverCachedResult(gifBytes, gifFile, bitmap));
            }

        }

        /**
         * Runs on the handler thread. If the task has already left the map, the request is
         * restarted through load, which goes through the disk cache check again.
         */
        class JoinRunningTask implements Runnable {
            JoinRunningTask() {
            }

            @Override
            public void run() {
                LoadTask task = (LoadTask) ImageLoader.getLoadingTasks().get(LoadRunnable.this.url);
                if (task != null) {
                    task.addCallback(LoadRunnable.this.listener);
                } else {
                    LoadRunnable.this.imageLoader.load(LoadRunnable.this.url, LoadRunnable.this.listener);
                }
            }
        }

        class CleanupTask implements Runnable {
            CleanupTask() {
            }

            @Override
            public void run() {
                // Re-posting to the same handler makes the removal run after every runnable
                // already queued there, including any pending JoinRunningTask.
                ImageLoader.getHandler(LoadRunnable.this.imageLoader).post(new RemoveTask());
            }

            class RemoveTask implements Runnable {
                RemoveTask() {
                }

                @Override
                public void run() {
                    // Removes by URL alone, whatever task is mapped to it at that moment.
                    ImageLoader.getLoadingTasks().remove(LoadRunnable.this.url);
                }
            }
        }

        /**
         * Hands a disk-cache hit to the listener on the main thread; with a null listener it does
         * nothing.
         */
        class DeliverCachedResult extends SafeRunnable {
            final byte[] bytes;
            final File file;
            final Bitmap bitmap;

            DeliverCachedResult(byte[] bytes, File file, Bitmap bitmap) {
                this.bytes = bytes;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (LoadRunnable.this.listener != null) {
                    // A URL suffix test picks the bitmap callback or the bytes-and-file callback.
                    if (!LoadRunnable.this.url.endsWith(StringDecoderB.decode(new byte[]{}, 28))) {
                        LoadRunnable.this.listener.onSuccess(LoadRunnable.this.url, this.bitmap);
                    } else {
                        LoadRunnable.this.listener.onSuccess(LoadRunnable.this.url, this.bytes, this.file);
                    }
                }

            }
        }
    }
}
