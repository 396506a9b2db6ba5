/*
 * Runs a preload of the model's content and URL on the thread pool and waits for it, on this
 * worker thread, for up to timeoutMillis. If the wait ends in any exception (timeout, interruption
 * or a failure inside the task), it posts one failure callback to the listener on the main thread.
 * The reported flag guards that post. The PreloadCallback handed to the preload receives this
 * instance, whose flag is exposed through isReported and setReported.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import obfuscation.strings.runtime.decode.codec.AltStringDecoder;
import app.security.decode.StringDecoder;

/**
 * 后台预加载任务，超时后在主线程回调失败（只回调一次）
 */
public final class TimedPreloadTask extends SafeRunnable {
    public final AdModel model;
    public final String url;
    public final LoadListener listener;
    public final long timeoutMillis;
    /**
     * Becomes true once the timeout failure has been posted; while true, later failed waits on
     * this instance post nothing.
     */
    private boolean reported = false;

    public TimedPreloadTask(AdModel model, String url, LoadListener listener, long timeoutMillis) {
        this.model = model;
        this.url = url;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void safelyRun() {
        // A null model gives an empty content string instead of an exception, so the preload still
        // starts.
        String content = model != null ? model.getContent() : "";
        com.vivo.mobilead.request.PreloadTask task = new com.vivo.mobilead.request.PreloadTask(content, url, new PreloadCallback(this));
        Future<Integer> future = ThreadPool.submit(task);

        try {
            // The returned value is ignored; only whether get finishes within the limit matters,
            // and a timed-out task is not cancelled here.
            future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.info(AltStringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 129));
            if (!isReported()) {
                reported = true;
                MainThreadExecutor.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Defaults keep the error constructible when model is null: empty id and
                        // icon, null display order.
                        String adId="";
                        String icon  = "";
                        int[] displayOrder=null;
                        if (model != null){
                            adId = model.getAdId();
                            icon = model.getIconUrl();
                            displayOrder = model.getDisplayOrder();
                        }
                        // Code 402110 marks this timeout failure.
                        AdError error = new AdError(402110, StringDecoder.decode(new byte[]{}, 158), adId, icon,displayOrder);
                        listener.onFailed(error);

                    }
                });
            }
        }

    }

    // Getters/Setters
    public boolean isReported() {
        return reported;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public boolean setReported(boolean reported) {
        this.reported = reported;
        return reported;
    }

}
