/*
 * Holds the app context, app id and config passed to init and starts SDK initialisation on demand.
 * init must run before startSdk, which reads those fields, passes them to SdkInitManager and sets
 * the initialized flag. checkPermission decides from ChannelStore entries, with a different rule
 * when Helpers.isVivoMobile() is true, and resolveFlag can replace a false answer with the
 * initialized flag.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class SdkConfigManager {
    private boolean initialized = false;
    private Context appContext;

    private String appId;
    private VivoConfigInfo configInfo;

    private static class ConfigInstanceHolder {
        public static SdkConfigManager instance = new SdkConfigManager();

        private ConfigInstanceHolder() {
        }
    }

    public static SdkConfigManager getInstance() {
        return ConfigInstanceHolder.instance;
    }

    public void init(Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Keeps the application context rather than the one passed in, so the singleton does not
        // hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = vivoConfigInfo;
    }

    private SdkConfigManager() {
    }

    public void startSdk() {
        this.initialized = true;
        LOG.d(StringDecoder.decodeString(new byte[0],161), StringDecoder.decodeString(new byte[0],246));
        SdkInitManager.getInstance().init(this.appContext, this.appId, this.configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[0],183), StringDecoder2.decode(new byte[0],129));
        Context context = this.appContext;
        StatReporter.reportWithPackageInfo(params, context, 1, context.getPackageName(), null);
    }

    /**
     * Returns flag when it is true or on devices where isVivoMobile is true; otherwise returns
     * initialized. Example: on another device with flag false, the result is false before startSdk
     * and true after it.
     */
    public boolean resolveFlag(boolean flag) {
        if (!Helpers.isVivoMobile() && !flag) {
            return this.initialized;
        }
        return flag;
    }

    /**
     * On isVivoMobile devices one channel entry must be present; elsewhere a different entry must
     * be absent.
     */
    public boolean checkPermission(Context context, int i) {
        boolean allowed;
        if (Helpers.isVivoMobile()) {
            allowed = ChannelStore.getInstance(context).contains(StringDecoder2.decode(new byte[0],75));
        } else {
            allowed = !ChannelStore.getInstance(context).contains(StringDecoder2.decode(new byte[0],24));
        }
        LOG.d(StringDecoder.decodeString(new byte[0],183),
                StringDecoder2.decode(new byte[0],145) + Helpers.isVivoMobile() + StringDecoder.decodeString(new byte[0],52) + allowed);
        // i == 2 forces the flag to false, so the result is then false on isVivoMobile devices and
        // equals initialized elsewhere.
        return getInstance().resolveFlag(i != 2 ? allowed : false);
    }
}
