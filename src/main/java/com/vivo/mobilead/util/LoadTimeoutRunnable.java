/*
 * Background task that runs a PreloadTask for a position and waits at most timeout milliseconds.
 * If the wait throws, it reports failure code 402110 to the listener on the main thread. The
 * timedOut flag keeps this instance from reporting that failure twice, and the static isTimedOut
 * and setTimedOut expose the flag outside the instance. The PreloadTask is given a
 * LoadTimeoutCallback wrapping this runnable.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.request.PreloadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadTimeoutRunnable extends SafeRunnable {
    final AdData adData;
    final String positionId;
    final AdLoadListener listener;
    final long timeout;
    private boolean timedOut = false;

    public LoadTimeoutRunnable(AdData adData, String positionId, AdLoadListener listener, long timeout) {
        this.adData = adData;
        this.positionId = positionId;
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * 读取超时标记
     */
    public static boolean isTimedOut(LoadTimeoutRunnable runnable) {
        return runnable.timedOut;
    }

    @Override
    public void safelyRun() {
        // A null adData gives an empty app name; positionId is the preload target.
        String appName = adData != null ? adData.getAppName() : "";
        Future<Integer> preloadTask = ThreadHelper.submitCallable(new PreloadTask(appName, positionId, new LoadTimeoutCallback(this)));
        try {
            // The result is discarded; no success is reported from here.
            preloadTask.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            NativeLog.logWarning(StringDecryptor.decodeAndDecrypt(new byte[]{}, 163),
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 94));
            // The flag is set before posting, so a later pass on this instance sees it and does
            // not report again.
            if (!timedOut) {
                timedOut = true;
                MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // These empty defaults and the null size array are used when adData is
                        // null.
                        String configCode = "";
                        String errMsg = "";
                        int[] sizeArray = null;
                        if (adData != null) {
                            configCode = adData.getConfigName();
                            errMsg = adData.getTitle();
                            sizeArray = adData.getSizeArray();
                        }
                        listener.onFailed(new AdError(402110, StringDecoderB.decode(new byte[]{}, 186), configCode, errMsg, sizeArray));
                    }
                });
            }
        }

    }

    /**
     * 设置超时标记并返回新值
     */
    public static boolean setTimedOut(LoadTimeoutRunnable runnable, boolean timedOut) {
        runnable.timedOut = timedOut;
        return timedOut;
    }
}
