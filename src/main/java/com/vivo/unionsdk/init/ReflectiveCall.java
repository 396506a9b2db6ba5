/*
 * Holds one method with its argument array so the call can be replayed later against a target
 * given only at invoke time. Each attempt is logged, and a failure is passed to the proxy client's
 * onCrash handler unless the method's name matches a single decoded exclusion.
 */
package com.vivo.unionsdk.init;

import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ReflectiveCall {
    private Method method;
    private Object[] args;

    public ReflectiveCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * Every Throwable is caught, so callers never see a failure; when the invoked method itself
     * throws, onCrash receives the reflection wrapper (InvocationTargetException) rather than the
     * original cause.
     */
    public void invoke(Object target) {
        try {
            this.method.invoke(target, this.args);
            LOG.d(StringDecoder2.decode(new byte[0], 108), StringDecoder2.decode(new byte[0], 212) + this.method.getName());
        } catch (Throwable th) {
            String message = StringDecoder2.decode(new byte[0], 26) + this.method.getName();
            LOG.d(StringDecoder.decodeString(new byte[0], 160), message);
            // Failures are reported as crashes, except for one method excluded by name.
            if (!StringDecoder.decodeString(new byte[0], 142).equals(this.method.getName())) {
                SdkInitManager.getInstance().getProxyClient().onCrash(th);
            }
        }
    }
}
