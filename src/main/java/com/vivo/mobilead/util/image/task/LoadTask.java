/*
 * Downloads one URL into the disk cache and passes the outcome to every listener that asked for
 * it. ImageLoader builds the task with Builder, which carries the URL and the first listener,
 * submits call to a thread pool, and then calls one of deliverBitmap, deliverFile or deliverError.
 * addCallback can attach more listeners in between. Each deliver method posts one callback per
 * non-null listener to the main thread and then clears the list.
 */
package com.vivo.mobilead.util.image.task;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.request.DownloadRequest;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.RequestExecutor;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.MainThreadDispatcher;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.image.task.listener.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class LoadTask implements Callable<LoadResult> {
    Builder task;
    /**
     * A Vector, so addCallback on the handler thread and delivery on a pool thread use
     * synchronized add and clear. Its first entry is the Builder's callback when that is non-null.
     */
    List<ImageLoadListener> callbacks;

    public LoadTask(Builder task) {
        this.task = task;
        this.callbacks = new Vector<>();
        if (Builder.getCallback(task) != null) {
            this.callbacks.add(Builder.getCallback(task));
        }

    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(this.task);
        boolean gif = !TextUtils.isEmpty(url) && url.endsWith(StringDecryptor.decode(new byte[]{}, 228));
        // A primary cache hit skips the network. Otherwise the URL is downloaded into the disk
        // cache and then read back just like a hit.
        boolean isExistInCache = DiskCache.getInstance().containsPrimary(url);
        LoadResult result = new LoadResult();
        if (!isExistInCache) {
            HttpRequest httpRequest = new HttpRequest(DownloadRequest.intoDiskCache(url));

            try {
                Object response = httpRequest.requestWithRetry(1);
                // Only a DownloadRequest.Status with success false counts as a failed download.
                // Any other response object, including one that is not a Status, is treated as
                // success.
                if (response instanceof DownloadRequest.Status && !((DownloadRequest.Status) response).success) {
                    result.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 112), 40214);
                    return result;
                }
            } catch (RequestException e) {
                // The RequestException message is logged, and the exception maps to the same 40214
                // code as a failed status.
                String errorMsg = StringDecryptor.decode(new byte[]{}, 100) + e.getMessage();
                NativeLog.logDebug(StringDecryptor.decode(new byte[]{}, 218), errorMsg);
                result.error = new VivoAdError(StringDecryptor.decode(new byte[]{}, 190), 40214);
                return result;
            }
        }

        // Matches ImageLoader's cache lookup: gif URLs get bytes and, on API 28 and up, a File;
        // other URLs get a decoded Bitmap.
        if (gif) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = DiskCache.getInstance().getCacheFile(url);
            }

            result.bytes = DiskCache.getInstance().readBytes(url);
        } else {
            result.bitmap = DiskCache.getInstance().getBitmap(url);
        }

        return result;
    }

    /**
     * A listener added after a deliver method has cleared the list is notified only by a later
     * deliver call, and ImageLoader makes one per task.
     */
    public void addCallback(ImageLoadListener callback) {
        this.callbacks.add(callback);
    }

    public void deliverBitmap(final Bitmap bitmap) {
        try {
            // Each listener is captured in its own final variable, so the posted runnable calls
            // that listener even after the list has been cleared.
            Iterator<ImageLoadListener> iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                final ImageLoadListener listener = iterator.next();
                if (listener != null) {
                    this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(Builder.getUrl(LoadTask.this.task), bitmap);
                        }
                    });
                }
            }

            // Cleared after posting, so a second deliver call finds no listeners.
            this.callbacks.clear();
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 20), errorMsg);
        }

    }

    public void deliverFile(final byte[] gifBytes, final File gifFile) {
        try {
            Iterator<ImageLoadListener> iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                final ImageLoadListener listener = iterator.next();
                if (listener != null) {
                    this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onSuccess(Builder.getUrl(LoadTask.this.task), gifBytes, gifFile);
                        }
                    });
                }
            }

            this.callbacks.clear();
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            NativeLog.logDebug(StringDecryptor.decode(new byte[]{}, 90), errorMsg);
        }

    }

    /**
     * Unlike the success paths this has no catch, so an exception while iterating propagates to
     * the caller.
     */
    public void deliverError(final VivoAdError error) {
        Iterator<ImageLoadListener> iterator = this.callbacks.iterator();

        while(iterator.hasNext()) {
            final ImageLoadListener listener = iterator.next();
            if (listener != null) {
                this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFail(error);
                    }
                });
            }
        }

        this.callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        MainThreadDispatcher.getInstance().post(runnable);
    }

    /**
     * build passes the Builder itself to LoadTask, which keeps reading url from it. Calling setUrl
     * after build therefore changes what the task downloads and reports.
     */
    public static class Builder {
        private ImageLoadListener callback;
        @NonNull
        private String url;

        public Builder(String url) {
            this.setUrl(url);
        }

        public static ImageLoadListener getCallback(Builder builder) {
            return builder.callback;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public LoadTask build() {
            return new LoadTask(this);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }
    }
}
