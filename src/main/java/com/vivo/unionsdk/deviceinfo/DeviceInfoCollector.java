/*
 * Gathers device, app and SDK details into a string map and sends it through DataLoader, with a
 * process-wide singleton that owns a background Handler thread and a persisted random id.
 * reportDeviceInfo fills the map through fillDeviceInfo, which finishes with fillIdentifiers, and
 * then picks the request target from the report type. fillIdentifiers reads identifier values
 * already in the map and can stop early, so it depends on what the caller put in beforehand.
 * Hardware identifiers are added only by API level and by a flag in the default shared
 * preferences.
 */
package com.vivo.unionsdk.deviceinfo;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PluginConfig;
import com.vivo.sdkplugin.model.PluginRegistry;
import com.vivo.unionsdk.UnionPreferences;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.account.SdkSwitchManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientManager;
import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.cache.ParamBuilder;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DeviceInfoCollector {
    private static DeviceInfoCollector instance;
    /**
     * Values that, when found as the primary identifier in fillIdentifiers, stop any further
     * identifiers from being added.
     */
    private static final List<String> ignoredValues = new ArrayList<String>() {
        {
            add(StringDecoder.decode(new byte[]{}, 18));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 65));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 25));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 79));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 99));
            add(StringDecoder.decode(new byte[]{}, 17));
            add(StringDecoder.decode(new byte[]{}, 100));
            add(StringDecoder.decode(new byte[]{}, 63));
            add(StringDecoder.decode(new byte[]{}, 26));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 145));
            add(StringDecryptor.decodeAndDecrypt(new byte[]{}, 142));
            add(StringDecoder.decode(new byte[]{}, 251));
        }
    };
    private final Context context;
    private String uniqueId;
    private final Handler handler;

    /**
     * Starts a dedicated HandlerThread so that work posted to the handler returned by getHandler
     * runs off the caller's thread.
     */
    private DeviceInfoCollector(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 105));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Keeps the application context rather than the caller's context, so the long-lived singleton
     * does not hold on to a shorter-lived one. Later calls ignore their context argument.
     */
    public static synchronized DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoCollector(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * reportType selects the first argument to DataLoader.load: 0 gives one value and any other
     * number gives the other. The same reportType is also written into the map.
     */
    public static void reportDeviceInfo(
            HashMap<String, String> params,
            Context context,
            int reportType,
            String pkgName,
            String targetPackage,
            String targetVersion,
            boolean withChannelInfo) {
        fillDeviceInfo(params, context, reportType, pkgName, targetPackage, targetVersion, withChannelInfo);
        DataLoader.load(
                reportType == 0 ? StringDecryptor.decodeAndDecrypt(new byte[]{}, 32) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 25),
                params,
                null,
                null);
    }

    /**
     * Returns the stored id, creating and saving a random one on first use.
     */
    public String getUniqueId() {
        // The id is looked up first in this field, then in UnionPreferences. A new UUID is created
        // only when both are empty, so it stays the same across restarts once it has been saved.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UnionPreferences.getInstance(context).getDeviceUuid();
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = UUID.randomUUID().toString();
                UnionPreferences.getInstance(context).setDeviceUuid(uniqueId);
            }
        }
        return uniqueId;
    }

    private static void fillDeviceInfo(HashMap<String, String> params, Context context, int reportType, String pkgName, String targetPackage, String targetVersion, boolean withChannelInfo) {
        // A map created here is never returned, so the caller's reference stays null.
        if (params == null) {
            params = new HashMap<>();
        }
        String usedPackage = targetPackage;
        String usedVersion = targetVersion;
        // With no explicit target package, the plugin registered for pkgName supplies both the
        // package and the version value. Without a plugin, the host package is used and
        // usedVersion keeps targetVersion, which may be empty.
        if (TextUtils.isEmpty(usedPackage)) {
            PluginConfig pluginConfig = PluginRegistry.getInstance().getPluginByPackage(pkgName);
            if (pluginConfig != null) {
                usedPackage = pluginConfig.getTargetPackage();
                usedVersion = pluginConfig.getPackageName();
            } else {
                usedPackage = PluginRegistry.getInstance().getHostPackage();
            }
        }
        params.put(StringDecoder.decode(new byte[]{}, 252), Device.getProductName());
        String deviceId = getInstance(context).getUniqueId();
        params.put(StringDecoder.decode(new byte[]{}, 19), deviceId);

        String rightNow = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decode(new byte[]{}, 17), rightNow);

        String dateKey = StringDecryptor.decodeAndDecrypt(new byte[]{}, 91);
        // If building the date string fails, the key is simply left out and the failure is only
        // logged.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            String msg = e.toString();
            LOG.i(StringDecoder.decode(new byte[]{}, 242), msg);
        }

        String appVer = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 250), appVer);
        String type = String.valueOf(reportType);
        params.put(StringDecoder.decode(new byte[]{}, 91), type);
        params.put(StringDecoder.decode(new byte[]{}, 163), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 82));
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174), usedPackage);
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 2), usedVersion);
        if (SdkSwitchManager.getInstance().isEnabled()) {
            // The version code is looked up and added only while the SdkSwitchManager switch is
            // enabled.
            String versionCode = "" + Helpers.getAppVersionCode(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 71));
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 212), versionCode);
        }
        int androidVersion = Build.VERSION.SDK_INT;
        String osVersion = String.valueOf(androidVersion);
        params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 219), osVersion);
        // The SDK version is a fixed prefix followed by the version reported by ClientManager.
        String sdkVersion = StringDecryptor.decodeAndDecrypt(new byte[]{}, 113) + ClientManager.getInstance().getVersion();
        params.put(StringDecoder.decode(new byte[]{}, 97), sdkVersion);
        if (withChannelInfo) {
            String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(StringDecoder.decode(new byte[]{}, 124), channelInfo);
        }
        // Must run last, because it reads identifier entries from the map before deciding what to
        // add.
        fillIdentifiers(params, context);
    }

    /**
     * Also public, so it can be used on maps that did not come from fillDeviceInfo. It only adds
     * entries and returns early in either of two cases: the primary id is one of ignoredValues, or
     * it matches one of two specific values while the alternate id is empty.
     */
    public static void fillIdentifiers(HashMap<String, String> deviceInfo, Context context) {
        String primaryId = deviceInfo.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232));
        if (!TextUtils.isEmpty(primaryId) && ignoredValues.contains(primaryId)) {
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 110), StringDecryptor.decodeAndDecrypt(new byte[]{}, 144));
            return;
        }
        String alternateId = deviceInfo.get(StringDecryptor.decodeAndDecrypt(new byte[]{}, 214));
        if (TextUtils.equals(primaryId, StringDecryptor.decodeAndDecrypt(new byte[]{}, 63)) || TextUtils.equals(primaryId, StringDecoder.decode(new byte[]{}, 105))) {
            if (TextUtils.isEmpty(alternateId)) {
                LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 178), StringDecryptor.decodeAndDecrypt(new byte[]{}, 9));
                return;
            }
        }
        int androidVersion = Build.VERSION.SDK_INT;
        // Identifiers are requested only from API 28 (P) upward. When Device returns null, two
        // keys are set to empty strings instead.
        if (androidVersion >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                String vaid = idInfo.getVaid();
                deviceInfo.put(StringDecoder.decode(new byte[]{}, 93), vaid);
                String id = "";
                // A DeviceIdInfo can supply its own id. Otherwise, or when that id is empty, the
                // value saved in ParamBuilder is used, with "" as the default.
                if (idInfo instanceof DeviceIdInfo) {
                    id = ((DeviceIdInfo) idInfo).getId();
                }
                if (TextUtils.isEmpty(id)) {
                    id = new ParamBuilder(context).getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 56), "");
                }
                deviceInfo.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 192), id);
            } else {
                deviceInfo.put(StringDecoder.decode(new byte[]{}, 135), "");
                deviceInfo.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 37), "");
            }
        }
        // IMEI needs both the preference flag to be true and an API level below 29 (Q). For
        // example, with the flag set, an API 28 device gets both the identifiers and the IMEI,
        // while an API 29 device gets only the identifiers.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecryptor.decodeAndDecrypt(new byte[]{}, 64), false)) {
            if (androidVersion < Build.VERSION_CODES.Q) {
                String imei = Device.getImei(context);
                deviceInfo.put(StringDecoder.decode(new byte[]{}, 156), imei);
            }
        }
    }
}
