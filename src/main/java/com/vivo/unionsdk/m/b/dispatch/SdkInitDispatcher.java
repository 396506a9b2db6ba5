/*
 * Runs SDK calls on the UI thread in arrival order once a client is known. initWithClient stores
 * the client, schedules initSdk on the UI thread and then starts draining. Tasks enqueued while
 * sdkClient is still null wait in the queue, because processNext does nothing until a client
 * exists. Each drain step polls one task on the UI thread and then calls processNext again, so the
 * chain stops only when the queue is found empty.
 */
package com.vivo.unionsdk.m.b.dispatch;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkInitDispatcher {
    private ISdkClient sdkClient;
    /**
     * The capacity is 100. offer returns false when the queue is full and enqueue ignores that
     * result, so a task added while 100 are pending is not kept.
     */
    private ArrayBlockingQueue<MethodCallTask> taskQueue = new ArrayBlockingQueue<>(100);

    public void initWithClient(ISdkClient client, Context context, String appId, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        this.sdkClient = client;
        // Init is scheduled before the first drain step, so queued calls are posted after it.
        postInitSdk(context, appId, map, sdkInitCallback, initCallback);
        processNext();
    }

    private void postInitSdk(final Context context, final String appId, final Map<String, String> map, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 143), StringDecoderB.decodeAndDecrypt(new byte[]{}, 82));
                    SdkInitDispatcher.this.sdkClient.initSdk(context, appId, map, sdkInitCallback, initCallback);
                } catch (Throwable th) {
                    LOG.e(StringDecoderB.decodeAndDecrypt(new byte[]{}, 109), StringDecryptor.decodeAndDecrypt(new byte[]{}, 55));
                    // A failure in initSdk goes to onCrash instead of escaping the UI task.
                    SdkManager.getInstance().getProxyClient().onCrash(th);
                }
            }
        });
    }

    public void enqueue(MethodCallTask methodCallTask) {
        this.taskQueue.offer(methodCallTask);
        processNext();
    }

    private void processNext() {
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 182), StringDecryptor.decodeAndDecrypt(new byte[]{}, 167));
        // Both checks are needed: without a client a drain step would have nothing to invoke tasks
        // on.
        if (!this.taskQueue.isEmpty() && this.sdkClient != null) {
            String TAG = StringDecoderB.decodeAndDecrypt(new byte[]{}, 167);
            LOG.d(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 107));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                // Runs one queued call on the UI thread, then schedules the next one
                @Override
                public void doTask() {
                    // Every enqueue call may start another drain chain, so an earlier step can
                    // already have emptied the queue. poll would then return null, and this check
                    // prevents invoking on it.
                    if (!SdkInitDispatcher.this.taskQueue.isEmpty()) {
                        SdkInitDispatcher.this.taskQueue.poll().invoke(SdkInitDispatcher.this.sdkClient);
                    }
                    processNext();
                }
            });
        }
    }
}
