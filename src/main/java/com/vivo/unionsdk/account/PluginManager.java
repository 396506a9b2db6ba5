/*
 * Records a context, plugin id and config in one process-wide instance, and combines an enabled
 * flag with stored preferences to decide whether the feature is on. init must run before activate,
 * because activate passes the stored context, id and config to the client manager and reports with
 * that context. checkEnabled reads a preference whose meaning depends on the Helpers device check,
 * forces false in mode 2, and then hands the value to resolveEnabled. resolveEnabled falls back to
 * the activation flag only off the checked devices and only when the value it was given is false.
 */
package com.vivo.unionsdk.account;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.UnionPreferences;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.m.client.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginManager {
    /**
     * The holder class defers creating the instance until getInstance first touches it, under the
     * JVM's lazy class initialisation.
     */
    public static class InstanceHolder {
        public static PluginManager INSTANCE = new PluginManager();
    }

    public static PluginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context appContext;
    private String pluginId;
    private VivoConfigInfo configInfo;
    private boolean enabled = false;

    private PluginManager(){}

    public void init(Context context, String pluginId, VivoConfigInfo configInfo) {
        // Keeping the application context rather than the caller's context avoids holding on to an
        // Activity beyond its life.
        this.appContext = context.getApplicationContext();
        this.pluginId = pluginId;
        this.configInfo = configInfo;
    }

    public void activate() {
        // Nothing here ever clears this flag, so after one activation resolveEnabled returns true
        // off the checked devices for the rest of the process.
        enabled = true;
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 246), StringDecoderB.decodeAndDecrypt(new byte[]{}, 32));
        SdkManager.getInstance().initClient(appContext, pluginId, configInfo);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 108), StringDecryptor.decodeAndDecrypt(new byte[]{}, 25));
        ReportHelper.reportWithDeviceInfo(params, appContext, 1, appContext.getPackageName(), null);
    }

    /**
     * On a checked device the argument is returned as given, and elsewhere a true argument is
     * returned too. Example: off the checked devices, false after activate() gives true, and false
     * before it gives false.
     */
    public boolean resolveEnabled(boolean enabled) {
        if(Helpers.isVivoMobile() || enabled) {
            return enabled;
        }
        return this.enabled;
    }

    public boolean checkEnabled(Context context, int mode) {
        boolean originEnabled;
        if(Helpers.isVivoMobile()) {
            originEnabled = UnionPreferences.getInstance(context).getBoolean(StringDecryptor.decodeAndDecrypt(new byte[]{}, 2));
        }else{
            // The stored boolean is inverted here, so off the checked devices the result is on
            // unless that flag was stored as true.
            originEnabled = !UnionPreferences.getInstance(context).getBoolean(StringDecoderB.decodeAndDecrypt(new byte[]{}, 81));
        }
        String msg = StringDecoderB.decodeAndDecrypt(new byte[]{}, 116) + Helpers.isVivoMobile() + StringDecoderB.decodeAndDecrypt(new byte[]{}, 13) + originEnabled;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 75), msg);
        // In mode 2 the preference is discarded, so the result depends only on the device check
        // and on whether activate has run.
        if (mode == 2) {
            originEnabled = false;
        }
        return getInstance().resolveEnabled(originEnabled);
    }
}
