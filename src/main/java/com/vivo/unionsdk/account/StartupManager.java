/*
 * Singleton that handles SDK startup: it holds an enabled flag, a report type and a channel. start
 * sets enabled, checks permission for the channel and sends one of two stat reports. If the
 * permission check fails it calls reconnect, and it then runs init. init registers a config
 * listener that computes a product switch, and it triggers a cookie sync for third-party apps on
 * devices where Helpers.isVivoMobile() is false. That sync also needs a config switch to match and
 * the API level to reach a configured minimum.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.SwitchStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.modules.store.sync.SyncTrigger;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class StartupManager {
    /**
     * Starts true, and start sets it true again.
     */
    private boolean enabled = true;
    private int type = 1;
    /**
     * Once this holds -1, setState no longer changes it.
     */
    private int channel = 1;

    public static StartupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The config key depends on the device check. On each refresh the switch becomes true only
     * when the configured list is non-empty and contains either a fixed token or the device's
     * product name; it is stored in SwitchStore under that same key.
     */
    private void registerProductCheck(final Context context) {
        final String checkKey;
        if (Helpers.isVivoMobile()) {
            checkKey = StringDecoder.decodeString(new byte[]{}, 251);
        } else {
            checkKey = StringDecoder2.decode(new byte[]{}, 222);
        }
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onRefresh() {
                String productList = ConfigManager.getInstance().getConfig(checkKey, "");
                boolean enable = !TextUtils.isEmpty(productList) &&
                        (productList.contains(StringDecoder.decodeString(new byte[]{}, 70))
                                || productList.contains(Device.getProductName()));
                SwitchStore.getInstance(context).updateState(checkKey, enable);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The enabled flag always changes; the channel only changes while the current one is not -1.
     */
    public void setState(boolean enabled, int channel) {
        this.enabled = enabled;
        if (this.channel != -1) {
            this.channel = channel;
        }
    }

    /**
     * 注册手机产品开启状态
     *
     * @param context the context
     */
    public void init(Context context) {
        // A null context is logged and nothing is registered.
        if (context == null) {
            LOG.e(StringDecoder.decodeString(new byte[]{}, 3), StringDecoder.decodeString(new byte[]{}, 93));
            return;
        }
        registerProductCheck(context);
        // True only when the configured value equals one fixed string; the second argument is the
        // default used when the config holds no value.
        boolean cookieEnable = TextUtils.equals(ConfigManager.getInstance().getConfig(StringDecoder2.decode(new byte[]{}, 130), StringDecoder.decodeString(new byte[]{}, 122)), StringDecoder.decodeString(new byte[]{}, 176));
        // Minimum API level, taken from config, with 23 passed as the default and again as the
        // fallback for parsing.
        String minSdkInfo = ConfigManager.getInstance().getConfig(StringDecoder.decodeString(new byte[]{}, 126), String.valueOf(23));
        int minSdkLevel = Helpers.stringToInt(minSdkInfo, 23);

        // All four conditions must hold before the sync is triggered.
        if (Helpers.isThirdApp() && cookieEnable && Build.VERSION.SDK_INT >= minSdkLevel && !Helpers.isVivoMobile()) {
            SyncTrigger.checkAndSync(context);
        }
        String msg = StringDecoder2.decode(new byte[]{}, 92) + Helpers.isVivoMobile();
        LOG.d(StringDecoder2.decode(new byte[]{}, 223), msg);
    }

    public void start(Context context) {
        enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The permission result chooses which report is sent.
        boolean checkPermission = SdkConfigManager.getInstance().checkPermission(context, channel);
        if (checkPermission) {
            HashMap<String, String> params = new HashMap<String, String>();
            String curTime = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.decodeString(new byte[]{}, 184), curTime);
            params.put(StringDecoder2.decode(new byte[]{}, 146), StringDecoder.decodeString(new byte[]{}, 75));
            params.put(StringDecoder2.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 17));
            // This report always uses the application context and channel 1, whatever the field
            // holds.
            StatReporter.reportWithPackageInfo(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 180));
            String typeStr = String.valueOf(type);
            params.put(StringDecoder.decodeString(new byte[]{}, 30), typeStr);
            // This report uses the stored channel and type, with the caller's context.
            StatReporter.reportWithPackageInfo(params, context, channel, context.getPackageName(), null);
        }
        // Permission is checked a second time, and a failed check calls reconnect before init
        // runs.
        if (!SdkConfigManager.getInstance().checkPermission(context, channel)) {
            UnionSdkManager.getInstance().reconnect();
        }
        LOG.d(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 123));
        init(context);
    }

    /**
     * Ignored while enabled. Because start sets enabled to true, a new type only takes effect
     * after setState(false, ...).
     */
    public void setType(int type) {
        if (enabled) {
            return;
        }
        this.type = type;
    }

    public static class InstanceHolder {
        public static final StartupManager INSTANCE = new StartupManager();
    }
}
