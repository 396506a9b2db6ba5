/*
 * Buffers ReflectiveCall objects until an SDK client is known, then replays them one by one on the
 * UI thread against that client. init stores the client, posts the client's initSdk call to the UI
 * thread and then starts draining. enqueue adds a call and starts draining too, so calls made
 * before init simply wait in the queue. The queue and the client field are shared between the
 * calling thread and the UI-thread tasks.
 */
package com.vivo.unionsdk.init;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SdkInitDispatcher {
    private ISdkClient client;
    /**
     * Capacity is 100; offer returns false when the queue is full, and enqueue ignores that
     * result, so the call is not kept.
     */
    private ArrayBlockingQueue<ReflectiveCall> queue = new ArrayBlockingQueue<>(100);

    public void init(ISdkClient iSdkClient, Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The client must be set before drainQueue runs, because drainQueue posts nothing while
        // client is null.
        this.client = iSdkClient;
        initSdkOnUiThread(context, appId, params, sdkInitCallback, initCallback);
        drainQueue();
    }

    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoder.decodeString(new byte[]{88, 121, 57, 71, 65, 109, 115, 89, 97, 65, 108, 57, 72, 110, 89, 84, 89, 81, 61, 61, 10}, 30), StringDecoder2.decode(new byte[0], 34));
                    SdkInitDispatcher.this.client.initSdk(context, appId, params, sdkInitCallback, initCallback);
                } catch (Throwable th) {
                    LOG.e(StringDecoder2.decode(new byte[0], 102), StringDecoder2.decode(new byte[0], 112));
                    SdkInitManager.getInstance().getProxyClient().onCrash(th);
                }
            }
        });
    }

    public void enqueue(ReflectiveCall reflectiveCall) {
        this.queue.offer(reflectiveCall);
        drainQueue();
    }

    // Runs queued calls one at a time on the UI thread once a client is set.
    private void drainQueue() {
        LOG.d(StringDecoder2.decode(new byte[0], 235), StringDecoder.decodeString(new byte[0], 162));
        // Nothing is posted when the queue is empty or no client has been set yet; a later enqueue
        // or init starts the chain again.
        if (!this.queue.isEmpty() && this.client != null) {
            LOG.d(StringDecoder.decodeString(new byte[0], 221), StringDecoder.decodeString(new byte[0], 27));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // Checked again because another drain chain, for example one started by init
                    // and one by enqueue, may already have emptied the queue.
                    if (!SdkInitDispatcher.this.queue.isEmpty()) {
                        ((ReflectiveCall) SdkInitDispatcher.this.queue.poll()).invoke(SdkInitDispatcher.this.client);
                    }
                    // Each step runs at most one call and then posts the next step, so a long
                    // queue is spread across separate UI-thread tasks; the chain ends once the
                    // queue is empty.
                    SdkInitDispatcher.this.drainQueue();
                }
            });
        }
    }
}
