/*
 * Drives one connection attempt for an app key and type, and publishes its state. start moves
 * state from 1 to 2 and calls startFlow(true), which picks a RemoteServiceClient or a
 * LegacyVerifier from the installed version code of a fixed package and starts it. The chosen
 * client reports back through onStateChanged; any nonzero result drops the client and starts the
 * SDK through SdkConfigManager. updateState passes every result to UnionSdkManager, shows a toast
 * for states 3 and 4 when Helpers.isVivoMobile() is false, and reports a stat event with the
 * state.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.SdkConfigManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.packageinfo.StartupHelper;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AuthFlowController implements BaseClient.ClientCallback {

    private Context appContext;
    private String appKey;
    private BaseClient handler;

    private boolean useNewFlow = false;

    /**
     * Starts at 1; start sets 2, and later values come from the client callback or are 5 when
     * startFlow is refused.
     */
    private int state = 1;
    private int type;


    public AuthFlowController(Context context, String appKey, int type) {
        appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.type = type;
    }

    public int getState() {
        return this.state;
    }

    public BaseClient getHandler() {
        return this.handler;
    }

    /**
     * A second start while state is 2 is only logged; once a result changes state, start can run
     * again.
     */
    public void start(){
        if (state == 2) {
            LOG.w(StringDecoder2.decode(new byte[0],78), StringDecoder.decodeString(new byte[0],35));
            return;
        }
        state = 2;
        startFlow(true);
    }

    private void updateState(int newState) {
        state = newState;
        UnionSdkManager.getInstance().onConnectResult(newState);
        if (((newState == 3 ||
                newState == 4) &&
                !Helpers.isVivoMobile())) {
            Toast.makeText(appContext, Constants.getString(StringDecoder.decodeString(new byte[0],140)),
                    Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0],77), StringDecoder.decodeString(new byte[0],54));
        params.put(StringDecoder.decodeString(new byte[0],227), String.valueOf(state));
        StatReporter.reportWithPackageInfo(params, appContext, type, appContext.getPackageName(), null);
    }

    /**
     * With isPermissionOk false no client is created and state becomes 5 at once.
     */
    public void startFlow(boolean isPermissionOk) {
        String msg = StringDecoder2.decode(new byte[0],8) + isPermissionOk;
        LOG.i(StringDecoder2.decode(new byte[0],62), msg);
        if (isPermissionOk) {
            // The previous client is released before being replaced.
            if (handler != null) {
                handler.release();
            }
            int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decodeString(new byte[0],68));
            // Example: type 0 with version 8 takes the legacy path, type 2 with version 599 takes
            // it too, while type 1 with version 5 takes the new flow because no threshold applies
            // to type 1.
            if (versionCode < 0) {
                useNewFlow = false;
            } else if (type == 0 && versionCode < 9) {
                useNewFlow = false;
            } else if (type == 2 && versionCode < 600) {
                useNewFlow = false;
            } else {
                useNewFlow = true;
            }

            // For one specific host package name, a version below 600 forces the legacy path
            // whatever the type.
            if (appContext.getPackageName().equals(StringDecoder2.decode(new byte[0],121)) &&
                    versionCode < 600) {
                useNewFlow = false;
            }

            if (useNewFlow) {
                handler = new RemoteServiceClient(appContext, appKey, type, versionCode, this);
                StartupHelper.runDynamicEnvCheck(appContext);
            } else {
                handler = new LegacyVerifier(appContext, appKey, type, this);
                StartupHelper.runDynamicEnvCheck(appContext);
            }
            handler.start();
            return;
        }
        updateState(5);
    }

    /**
     * 0 keeps the current client; any other state drops it and starts the SDK before updateState
     * publishes that state.
     */
    @Override
    public void onStateChanged(int newState) {
        if (newState != 0) {
            handler = null;
            SdkConfigManager.getInstance().startSdk();
        }
        updateState(newState);
    }
}
