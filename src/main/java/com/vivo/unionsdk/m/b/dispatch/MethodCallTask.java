/*
 * Holds one reflective call, a method and its arguments, and replays it later against whatever
 * client object is passed to invoke. On success it logs the method name. If the call or that log
 * line throws, it logs the failure and hands the throwable to the proxy client's onCrash, except
 * for the one method name excluded by the string comparison.
 */
package com.vivo.unionsdk.m.b.dispatch;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodCallTask {
    private Object[] args;
    private Method method;

    public MethodCallTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object proxyClient) {
        Throwable failure = null;
        try {
            // The args array is passed as stored. An exception thrown by the target method arrives
            // wrapped in InvocationTargetException, so onCrash receives the wrapper rather than
            // the original cause.
            this.method.invoke(proxyClient, this.args);
        } catch (Throwable th) {
            failure = th;
        }
        if (failure == null) {
            String TAG = StringDecryptor.decodeAndDecrypt(new byte[]{}, 160);
            try {
                LOG.d(TAG, StringDecoderB.decodeAndDecrypt(new byte[]{}, 120) + this.method.getName());
                // Returning here skips the failure path. A throwable from the debug log falls
                // through to it with failure set.
                return;
            } catch (Throwable th) {
                failure = th;
            }
        }
        String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 8) + this.method.getName();
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 56), message);
        String name = this.method.getName();
        // Failures of this one method are not reported as crashes
        if (!StringDecoderB.decodeAndDecrypt(new byte[]{}, 86).equals(name)) {
            SdkManager.getInstance().getProxyClient().onCrash(failure);
        }
    }
}
