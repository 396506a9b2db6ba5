/*
 * Keeps one shared SdkSwitchManager per process holding an enabled flag, a level and a mode, and
 * runs SDK start-up. init sends a start report through ReportHelper, with parameters chosen by
 * whether PluginManager accepts the current level, flushes pending callbacks when it does not,
 * then calls checkState. checkState refreshes a cached config entry into UnionPreferences and may
 * start an upgrade check. configure and setMode change the fields that init reads, so they must
 * run before init to affect it.
 */
package com.vivo.unionsdk.account;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.UnionPreferences;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.m.dynamic.install.UpgradeChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkSwitchManager {
    private int level = 1;
    private int mode = 1;
    private boolean enabled = true;

    /**
     * The nested holder class is initialized only on first access to INSTANCE, so the singleton is
     * created lazily and once, guarded by the JVM's class-initialization locking.
     */
    public static class InstanceHolder {
        public static final SdkSwitchManager INSTANCE = new SdkSwitchManager();
    }

    public static SdkSwitchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The preference key depends on Helpers.isVivoMobile(). The stored flag is true only when the
     * refreshed config is non-empty and contains either a fixed token or this device's product
     * name. It is written only once the refresh listener fires.
     */
    private void refreshVivoState(final Context context) {
        final String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 68);
        } else {
            configKey = StringDecoderB.decodeAndDecrypt(new byte[]{}, 43);
        }
        ConfigCache.getInstance().load(context.getPackageName(), new ConfigCache.RefreshListener() {
            @Override
            public void onRefreshed() {
                boolean listed = false;
                String config = ConfigCache.getInstance().getConfig(configKey, "");
                if (!TextUtils.isEmpty(config) && (config.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 185)) || config.contains(Device.getProductName()))) {
                    listed = true;
                }
                UnionPreferences.getInstance(context).putBoolean(configKey, listed);
            }
        });
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The level is replaced only while the current level is not -1. The enabled flag is always
     * overwritten.
     */
    public void configure(boolean enabled, int level) {
        this.enabled = enabled;
        if (this.level != -1) {
            this.level = level;
        }
    }

    public void checkState(Context context) {
        if (context == null) {
            LOG.e(StringDecoderB.decodeAndDecrypt(new byte[]{}, 40), StringDecoderB.decodeAndDecrypt(new byte[]{}, 134));
            return;
        }
        refreshVivoState(context);
        boolean upgradeEnabled = TextUtils.equals(ConfigCache.getInstance().getConfig(StringDecryptor.decodeAndDecrypt(new byte[]{}, 112), StringDecryptor.decodeAndDecrypt(new byte[]{}, 113)), StringDecoderB.decodeAndDecrypt(new byte[]{}, 37));
        ConfigCache configCache = ConfigCache.getInstance();
        // A missing key yields the string "23", and the same 23 is passed as the fallback to
        // stringToInt. For example, on SDK_INT 22 with no config, 22 >= 23 fails and no upgrade
        // check runs.
        int minSdkLevel = Helpers.stringToInt(configCache.getConfig(StringDecryptor.decodeAndDecrypt(new byte[]{}, 208), String.valueOf(23)), 23);
        // All four conditions must hold. A vivo device never reaches UpgradeChecker here.
        if (Helpers.isThirdApp() && upgradeEnabled && Build.VERSION.SDK_INT >= minSdkLevel && !Helpers.isVivoMobile()) {
            UpgradeChecker.checkUpgrade(context);
        }
        String logPrefix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 1);
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[]{}, 107), logPrefix + Helpers.isVivoMobile());
    }

    public void init(Context context) {
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // When accepted, the report always uses level 1 and the application context. Otherwise it
        // sends the current mode and level with the caller's context.
        if (PluginManager.getInstance().checkEnabled(context, this.level)) {
            HashMap params = new HashMap();
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 171), timestamp);
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 243), StringDecryptor.decodeAndDecrypt(new byte[]{}, 208));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 162), StringDecryptor.decodeAndDecrypt(new byte[]{}, 0));
            ReportHelper.reportWithDeviceInfo(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 34), StringDecoderB.decodeAndDecrypt(new byte[]{}, 220));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 245), String.valueOf(this.mode));
            ReportHelper.reportWithDeviceInfo(params, context, this.level, context.getPackageName(), null);
        }
        // PluginManager is asked a second time rather than reusing the first answer.
        if (!PluginManager.getInstance().checkEnabled(context, this.level)) {
            CallbackDispatcher.getInstance().dispatchPending();
        }
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 6), StringDecoderB.decodeAndDecrypt(new byte[]{}, 143));
        checkState(context);
    }

    /**
     * The mode changes only while enabled is false. Because init sets enabled to true, a call made
     * after init is ignored until configure(false, ...) runs.
     */
    public void setMode(int mode) {
        if (this.enabled) {
            return;
        }
        this.mode = mode;
    }
}
