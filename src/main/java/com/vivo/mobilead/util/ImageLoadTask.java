/*
 * Decodes a bitmap from DiskCache inside a SafeRunnable and reports to the listener on the main
 * thread at most once. On run, it first schedules a null result for 100 ms later and then decodes.
 * Whichever result reaches the synchronized deliverResult first wins. If decoding takes longer
 * than 100 ms, the listener receives null and the decoded bitmap is dropped.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.unified.base.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ImageLoadTask extends SafeRunnable {

    private String url;
    private int requestType;
    private ImageLoadListener listener;
    /**
     * Read and written only inside synchronized deliverResult, and it never goes back to false.
     */
    private boolean callbackSent = false;

    public ImageLoadTask(String url, int requestType, ImageLoadListener listener) {
        this.url = url;
        this.requestType = requestType;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        // 100ms后发送空Bitmap
        postEmptyResult();

        // 从DiskCache获取Bitmap完成后发送获取的Bitmap
        Bitmap bitmap = DiskCache.getInstance().decodeBitmap(url, requestType);
        // If decoding finished before the delayed task fired, this call delivers the bitmap, and
        // the later null delivery returns early. decodeBitmap returning null is delivered as null
        // all the same.
        deliverResult(bitmap);
    }

    /**
     * 发送null bitmap
     */
    private void postEmptyResult(){
        MainThreadDispatcher.getInstance().postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                deliverResult(null);
            }
        }, 100L);
    }

    /**
     * 通知主线程回调监听器，仅回调一次
     */
    private synchronized void deliverResult(final Bitmap bitmap) {
        // The listener is cleared on the main thread after the callback runs, so any later call
        // also stops here.
        if (listener == null) {
            return;
        }

        //仅调用一次
        if (callbackSent) {
            return;
        }
        // Set under the lock before posting, so a second caller returns early even when the first
        // posted callback has not yet run.
        callbackSent = true;

        MainThreadDispatcher.getInstance().post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                listener.onLoaded(url, bitmap);
                //通知完成后回收listener
                listener = null;
            }
        });
    }
}
