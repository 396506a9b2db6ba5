/*
 * Runs one load request on a worker thread. It first reads the url from FileCache and, on a hit,
 * delivers the result on the main thread. On a miss it registers an ImageLoadTask in ImageLoader's
 * shared map, runs the task on another worker and waits up to 10 seconds for its AdResult. It then
 * delivers through the task's callbacks. Removal from the map and failures for duplicate requests
 * are posted to ImageLoader's handler thread.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;
import com.vivo.mobilead.util.imageloader.callback.LoadCallback;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class LoadRunnable extends SafeRunnable {
    public final ImageLoader imageLoader;


    /**
     * The url and callback of this request, which the inner runnables read.
     */
    public final String val$url;
    public final LoadCallback val$callback;

    public LoadRunnable(ImageLoader imageLoader, String url, LoadCallback loadCallback) {
        this.imageLoader = imageLoader;
        this.val$url = url;
        this.val$callback = loadCallback;
    }

    // a load of the same url is already running
    class DuplicateRequestRunnable implements Runnable {
        DuplicateRequestRunnable() {
        }

        /**
         * Runs on ImageLoader's handler thread, not the main thread; the duplicate caller gets
         * failure 40217 instead of joining the running task.
         */
        public void run() {
            if (LoadRunnable.this.val$callback != null) {
                LoadRunnable.this.val$callback.onLoadFailed(new VivoAdError(StringDecoder2.decode(new byte[]{}, 76), 40217));
            }
        }
    }

    class RemoveTaskRunnable implements Runnable {
        RemoveTaskRunnable() {
        }

        public void run() {
            // Frees the url so a later load can start a new task; it runs only after delivery
            // because it is posted from the finally block.
            ImageLoader.getCache().remove(LoadRunnable.this.val$url);
        }
    }

    class DeliverResultRunnable extends SafeRunnable {
        final byte[] val$bytes;
        final File val$file;
        final Bitmap val$bitmap;

        DeliverResultRunnable(byte[] bytes, File file,Bitmap bitmap) {
            this.val$bytes = bytes;
            this.val$file = file;
            this.val$bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            // With no callback a cache hit is dropped; the url suffix decides which callback
            // method gets the data.
            if (LoadRunnable.this.val$callback != null) {
                if (!LoadRunnable.this.val$url.endsWith(StringDecoder2.decode(new byte[]{}, 101))) {
                    LoadRunnable.this.val$callback.onBitmapLoaded(LoadRunnable.this.val$url, this.val$bitmap);
                } else {
                    LoadRunnable.this.val$callback.onFileLoaded(LoadRunnable.this.val$url, this.val$bytes, this.val$file);
                }
            }
        }
    }

    @Override
    public void safelyRun() {
        byte[] bytes = null;
        boolean loadAsFile = this.val$url.endsWith(StringDecoder.decodeString(new byte[]{},144));
        File file = null;
        Bitmap bitmap = null;

        if (loadAsFile) {
            // API 28 (P) and above read the cached File and older versions its bytes; a url
            // without the suffix always reads a bitmap.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                file = FileCache.getInstance().getFile(this.val$url);
            }else {
                bytes = FileCache.getInstance().readBytes(this.val$url);
            }
        }else{
            bitmap = FileCache.getInstance().getBitmap(this.val$url);
        }
        // All three null means a cache miss; for example, a suffixed url on API 28 with no cached
        // file leaves file null and goes on to download.
        if (bitmap == null && bytes == null && file == null) {
            ImageLoadTask task = (ImageLoadTask) ImageLoader.getCache().get(this.val$url);
            // A request without a callback always starts its own task, even if the map already
            // holds one for this url.
            if (task == null || this.val$callback == null) {
                task = new ImageLoadTask.Builder(this.val$url).setCallback(this.val$callback).build();
                // Stored before submitting, so later requests for the same url find it in the map.
                ImageLoader.getCache().put(this.val$url, task);
                Future future = ThreadUtils2.submit(task);
                try {
                    // Blocks this worker for up to 10000 ms; a timeout, an interruption or an
                    // exception from the task lands in the catch and becomes error 402110.
                    AdResult result = (AdResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    VivoAdError error = result.error;
                    if (error == null) {
                        if (!this.val$url.endsWith(StringDecoder2.decode(new byte[]{}, 101))) {
                            task.deliverBitmap(result.bitmap);
                        } else {
                            task.deliverFile(result.bytes,result.file);
                        }
                    } else {
                        task.deliverError(error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.deliverError(new VivoAdError(StringDecoder.decodeString(new byte[]{},9), 402110));
                    }
                } finally {
                    // Posted in finally, so the map entry is removed after success, error and
                    // timeout alike.
                    ImageLoader.getHandler(imageLoader).post(new RemoveTaskRunnable());
                }
            } else {
                ImageLoader.getHandler(imageLoader).post(new DuplicateRequestRunnable());
            }
        } else {
            MainThreadExecutor.getInstance().execute(new DeliverResultRunnable(bytes,file,bitmap));
        }
    }
}
