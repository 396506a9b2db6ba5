/*
 * Runs a purchase authentication as a chain. Each step gets this context, reads the input through
 * the getters and calls next() to pass control on. When the last step does so, the callback hears
 * verifyOk. A step that does not call next() ends the chain, and no callback is made.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.ClientJumpAuthHandler;
import com.vivo.sdkplugin.handler.FallbackJumpHandler;
import com.vivo.sdkplugin.handler.ParamValidationHandler;
import com.vivo.sdkplugin.handler.VerifyContext;
import com.vivo.sdkplugin.handler.VerifyStep;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One purchase authentication: its input, and its steps (check the input, make sure the platform can
 * do it, ask the platform) run in turn; when all passed, the callback hears verifyOk.
 */
public class PluginContext implements VerifyContext {

    /**
     * Order matters, because the input is checked before the platform is asked; each context
     * builds its own step objects.
     */
    private final VerifyStep[] steps = {new ParamValidationHandler(), new FallbackJumpHandler(), new ClientJumpAuthHandler()};
    private int index;
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String token;
    private final String appId;
    private final String userId;
    private final String signature;

    private PluginContext(AuthenticCallback callback, Activity activity, String token, String appId, String userId, String signature) {
        this.callback = callback;
        this.activity = activity;
        this.token = token;
        this.appId = appId;
        this.userId = userId;
        this.signature = signature;
    }

    public static PluginContext create(AuthenticCallback callback, Activity activity, String token, String appId,
                                       String userId, String signature) {
        return new PluginContext(callback, activity, token, appId, userId, signature);
    }

    public void run() {
        // Resetting the index lets the same context be run again from the first step.
        index = 0;
        next();
    }

    @Override
    public void next() {
        if (index < steps.length) {
            // The index is raised before handle runs, so a next() called from inside handle moves
            // on. Run leaves index at 1 while step 0 runs, then 2 and 3, and the fourth next()
            // reaches verifyOk.
            steps[index++].handle(this);
        } else if (callback != null) {
            callback.verifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSignature() {
        return signature;
    }
}
