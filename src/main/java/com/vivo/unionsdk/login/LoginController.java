/*
 * Drives one login connection per controller. start marks state 2 and calls connect, which uses
 * the installed app's version code and the mode to choose a plugin-based or direct BaseConnection,
 * replacing any earlier one. The connection reports through onStatusChanged: any non-zero status
 * drops the worker and activates PluginManager. Every status passes through setState, which stores
 * it, notifies CallbackDispatcher, may show a toast and reports it with device info.
 * connect(false) skips connecting and sets state 5.
 */
package com.vivo.unionsdk.login;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.account.PluginManager;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.manifest.StartupChecker;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class LoginController implements BaseConnection.Listener{
    private Context appContext;
    private String appId;
    private int mode;
    private boolean useDynamicLoad = false;
    /**
     * Starts at 1, becomes 2 while connecting, 5 after connect(false), and otherwise takes
     * whatever status the connection reports.
     */
    private int state = 1;
    private BaseConnection worker;

    public LoginController(Context context, String appId, int mode){
        appContext = context.getApplicationContext();
        this.appId = appId;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public BaseConnection getWorker() {
        return worker;
    }

    public void start() {
        // While state is 2 a repeat start only logs; state leaves 2 only through onStatusChanged
        // or a direct connect(false).
        if(state == 2) {
            LOG.w(StringDecoderB.decodeAndDecrypt(new byte[]{},190), StringDecryptor.decodeAndDecrypt(new byte[]{}, 218));
        } else {
            state = 2;
            connect(true);
        }
    }

    private void setState(int status) {
        state = status;
        CallbackDispatcher.getInstance().dispatchStatus(state);
        // The toast appears only for statuses 3 and 4, and only off the devices that pass the
        // Helpers check.
        if((status == 3 || status == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(appContext, Constants.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209)), Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 4), StringDecryptor.decodeAndDecrypt(new byte[]{}, 113));
        String value = String.valueOf(state);
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 144), value);
        String releaseBuildProp = appContext.getPackageName();
        ReportHelper.reportWithDeviceInfo(params, appContext, mode, releaseBuildProp, null);
    }

    public void connect(boolean isCanParseJson){
        String msg = StringDecoderB.decodeAndDecrypt(new byte[]{},186) + isCanParseJson;
        LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 45), msg);
        if(!isCanParseJson) {
            setState(5);
        } else {
            // The old worker is disconnected before being replaced, so only the new connection
            // stays connected.
            BaseConnection work = worker;
            if (work != null)
                work.disconnect();
            int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decodeAndDecrypt(new byte[]{}, 26));

            // The plugin connection is used only when the app version is high enough for this mode
            if (versionCode < 0)
                useDynamicLoad = false;
            else if (mode == 0 && versionCode < 9)
                useDynamicLoad = false;
            else if (mode == 2 && versionCode < 600)
                useDynamicLoad = false;
            else
                useDynamicLoad = true;
            // Example: mode 0 with version 9 picks the plugin, mode 2 with version 599 picks
            // direct, and any negative version picks direct.
            String packageName = appContext.getPackageName();
            // For this one package, a version below 600 forces the direct connection in every
            // mode.
            if (packageName.equals(StringDecoderB.decodeAndDecrypt(new byte[]{}, 169)) && versionCode < 600)
                useDynamicLoad = false;

            if (useDynamicLoad) {
                worker = new PluginConnection(appContext, appId, mode, versionCode, this);
                StartupChecker.startDynamicCheck(appContext);
            } else {
                worker = new DirectConnection(appContext, appId, mode, this);
                StartupChecker.startDynamicCheck(appContext);
            }
            // worker is assigned before connect, so a status reported during connect clears this
            // worker and not an earlier one.
            worker.connect();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if(status != 0) {
            // After a non-zero status getWorker returns null and PluginManager is activated. After
            // status 0 the worker stays reachable through getWorker.
            worker = null;
            PluginManager.getInstance().activate();
        }
        setState(status);
    }
}
