package app.core;

import ad.splash.host.SplashSdkManager;
import app.config.assets.HashUtils;
import app.device.id.DeviceIdManager;

/**
 * The device as the analytics uploads name it: its device id (DeviceIdManager) and the app's id, over the
 * device facts of com.rxhecm.DeviceInfo.
 */
public class DeviceInfo extends com.rxhecm.DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private String appId = "";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** Resolves the device id from the IMEI (or its fallbacks) and takes the package as the app's id. */
    public void initDevice() {
        appId = SplashSdkManager.getInstance().getContext().getPackageName();
        DeviceIdManager.getInstance().updateDeviceId(getImeiOrEmpty());
    }

    public String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public String getAppId() {
        return appId;
    }

    /** The digest of a text (HashUtils.digestHex). */
    public static String transform(String text) {
        return HashUtils.digestHex(text);
    }
}
