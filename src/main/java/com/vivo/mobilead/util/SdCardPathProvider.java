/*
 * Singleton that fetches a path string through a content-provider call on a background task and
 * waits for the result with a per-type timeout in milliseconds. getCardPathWithTimeout submits
 * queryCardPath through ThreadHelper and chooses the wait from the type. A timeout, an
 * interruption or a task error all return "". Setters change the waits for types 2, 3, 4, 5 and 9,
 * where -1 keeps the current value.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import com.vivo.mobilead.manager.AdManager3;

import android.net.Uri;
import android.os.BaseBundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * sd卡操作
 */
public class SdCardPathProvider {

    private static String logTag = "SdCardUtils";
    /**
     * Default waits in ms: type 3 waits 50, type 2 waits 10, and types 4, 5 and 9 wait 20. These
     * are plain ints, so a setter's write is not guaranteed visible to other threads at once.
     */
    private int timeoutType3 = 50;
    private int timeoutType2 = 10;
    private int timeoutType4 = 20;//默认20ms超时
    private int timeoutType5 = 20;//默认20ms超时
    private int timeoutType9 = 20;//默认20ms超时

    public static SdCardPathProvider getInstance() {
        return SdCardHolder.get();
    }

    private SdCardPathProvider() {
    }

    /**
     * 通过Content Provider查询路径，失败时返回空串
     */
    private String queryCardPath() {
        // Without a context from AdManager3, nothing is queried and "" is returned immediately.
        if (AdManager3.getInstance().getContext() == null) {
            return "";
        }
        try {
            Uri CONTENT_URI = Uri.parse(StringDecoderB.decode(new byte[]{}, 176));
            // ContentResolver.call is made with no arg and no extras; a null bundle falls through
            // to "".
            BaseBundle bundle = AdManager3.getInstance().getContext().getContentResolver().call(CONTENT_URI,
                    StringDecoderB.decode(new byte[]{}, 117), null, null);
            if (bundle != null) {
                // getString returns null when the key is absent, so this method can return null as
                // well as "".
                String sdCardPath = bundle.getString(StringDecryptor.decode(new byte[]{}, 22));
                return sdCardPath;
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the method falls through to return "".
            NativeLog.logDebug(logTag, StringDecoderB.decode(new byte[]{}, 173));
        }
        return "";
    }

    /**
     * 该方法通过对get方法传入参数来实现超时时间的动态设置
     */
    public String getCardPathWithTimeout(int type) {
        try {
            // A new task is submitted on every call; a task that times out is not cancelled by
            // this method.
            Future<String> future = ThreadHelper.submitCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return queryCardPath();
                }
            });
            // Type 1 and any unlisted type wait timeoutType2, so type 7 waits 10 ms by default.
            switch (type) {
                case 4:
                    return future.get(timeoutType4, TimeUnit.MILLISECONDS);
                case 5:
                    return future.get(timeoutType5, TimeUnit.MILLISECONDS);
                case 9:
                    return future.get(timeoutType9, TimeUnit.MILLISECONDS);
                case 2:
                    return future.get(timeoutType2, TimeUnit.MILLISECONDS);
                case 3:
                    return future.get(timeoutType3, TimeUnit.MILLISECONDS);
                default:
                    return future.get(timeoutType2, TimeUnit.MILLISECONDS);
            }

        } catch (ExecutionException e) {
            NativeLog.logDebug(logTag, StringDecryptor.decode(new byte[]{}, 187) + e.getMessage());
            return "";
        } catch (InterruptedException e) {
            NativeLog.logDebug(logTag, StringDecryptor.decode(new byte[]{}, 78) + e.getMessage());
            return "";
        } catch (TimeoutException e) {
            NativeLog.logDebug(logTag, StringDecoderB.decode(new byte[]{}, 19) + e.getMessage());
            return "";
        }
    }

    public void setTimeoutType3(int value) {
        // Only -1 is rejected. Zero or other values are stored as given, and with 0 the get above
        // throws TimeoutException unless the task has already finished.
        if(value == -1){
            return;
        }
        timeoutType3 = value;
    }

    public void setTimeoutType2(int value) {
        if(value == -1){
            return;
        }
        timeoutType2 = value;
    }

    public void setTimeoutType4(int value) {
        if(value == -1){
            return;
        }
        timeoutType4 = value;
    }

    public void setTimeoutType5(int value) {
        if(value == -1){
            return;
        }
        timeoutType5 = value;
    }

    public void setTimeoutType9(int value) {
        if(value == -1){
            return;
        }
        timeoutType9 = value;
    }

    /**
     * 不做任何处理，此类型没有单独的超时时间
     */
    public void setTimeoutType1(int value) {
    }

    /**
     * hold住SdCardPathProvider的静态内部类，用于创建INSTANCE对象
     */
    public static class SdCardHolder {
        /**
         * Created when SdCardHolder is first loaded, so JVM class initialization yields one shared
         * instance.
         */
        private static final SdCardPathProvider INSTANCE = new SdCardPathProvider();

        public static SdCardPathProvider get() {
            return INSTANCE;
        }
    }
}
