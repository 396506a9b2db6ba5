/*
 * Downloads one url into the shared FileCache if it is not cached yet, then reads it back as a
 * bitmap, a File or a byte array, and passes the outcome to the registered LoadCallbacks on the
 * main thread. A Builder supplies the url and an optional first callback. call() runs on a worker
 * and returns an AdResult that holds either the loaded data or a VivoAdError. The caller then
 * picks a deliver method, which posts to every callback and empties the list, so a later delivery
 * reaches no one.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.request.DownloadRequest;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.imageloader.callback.LoadCallback;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ImageLoadTask implements Callable<AdResult> {

    /**
     * Holds the url that call() loads and that every delivered callback reports.
     */
    public Builder request;
    /**
     * A Vector, so each add and clear is synchronized across threads; null entries are skipped
     * when delivering.
     */
    public List<LoadCallback> callbacks;

    public ImageLoadTask(Builder builder) {
        this.request = builder;
        callbacks = new Vector<>();
        // A null callback from the Builder is left out, so the list may start empty, and a
        // delivery then does nothing.
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    @Override
    public AdResult call() {

        String url = Builder.getUrl(request);
        // true: the cached resource is read as a file or bytes, false: as a bitmap
        boolean loadAsFile = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decodeString(new byte[]{}, 118));

        // Only a miss in the primary cache triggers a download; a hit goes straight to reading the
        // data back.
        boolean exist = FileCache.getInstance().containsPrimary(url);

        AdResult adResult = new AdResult();
        //从网络下载文件或图片
        if (!exist) {
            DownloadRequest downloadRequest = new DownloadRequest(url, null);
            HttpRequest httpRequest = new HttpRequest(downloadRequest);
            try {
                // Asks for one retry; a result that is not a Status is not treated as a failure
                // and falls through to the cache read.
                Object result = httpRequest.requestWithRetry(1);
                if (result instanceof DownloadRequest.Status) {
                    DownloadRequest.Status status = (DownloadRequest.Status) result;
                    if (!status.success) {
                        //文件下载失败
                        VivoAdError error = new VivoAdError(StringDecoder.decodeString(new byte[]{}, 28), 40214);
                        adResult.error = error;
                        return adResult;
                    }
                }
            } catch (RequestException e) {
                // A network exception is logged with its message and reported with the same code
                // 40214 as an unsuccessful status.
                String msg = StringDecoder2.decode(new byte[]{}, 186) + e.getMessage();
                Logger.debug(StringDecoder2.decode(new byte[]{}, 88), msg);
                //文件下载失败
                VivoAdError error = new VivoAdError(StringDecoder.decodeString(new byte[]{}, 213), 40214);
                adResult.error = error;
                return adResult;
            }
        } 
        //获得文件或图片
        if (!loadAsFile) {
            adResult.bitmap = FileCache.getInstance().getBitmap(url);
        } else {
            // On API 28 (P) and above the cached File is returned, and older versions get its
            // contents as bytes, so only one of file or bytes is filled in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                adResult.file = FileCache.getInstance().getFile(url);
            } else {
                adResult.bytes = FileCache.getInstance().readBytes(url);
            }
        }
        return adResult;
    }

    /**
     * Lets another caller join this task, so it receives the same delivery.
     */
    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Posts each non-null callback to the main thread, then clears the list; any exception while
     * iterating or posting is logged and swallowed, and the list is then not cleared.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try{
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            // Clearing after posting means each callback is notified once; each posted runnable
            // already holds its own callback reference.
            callbacks.clear();
        }catch (Exception e){
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 207),e.getMessage());
        }
    }

    /**
     * Works like deliverBitmap but reports bytes and file, and normally one of them is null
     * depending on the API level used in call().
     */
    public void deliverFile(final byte[] bytes, final File file) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(Builder.getUrl(request), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        }catch (Exception e){
            Logger.debug(StringDecoder2.decode(new byte[]{}, 93),e.getMessage());
        }
    }


    /**
     * Unlike the other deliver methods this has no catch, so an exception here reaches the caller.
     */
    public void deliverError(final VivoAdError error) {
        for (final LoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onLoadFailed(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Every callback invocation runs through the main-thread executor, wrapped in a SafeRunnable.
     */
    private void post(SafeRunnable runnable) {
        MainThreadExecutor.getInstance().execute(runnable);
    }

    /**
     * Collects the url and an optional first callback; ImageLoadTask reads them through the static
     * getters.
     */
    public static class Builder {

        @NonNull
        private String url;
        private LoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }
    }

}
