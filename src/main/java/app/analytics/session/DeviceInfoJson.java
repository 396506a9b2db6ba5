package app.analytics.session;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import ad.splash.host.SplashSdkManager;
import app.channel.ChannelResolver;

/**
 * The device part of an upload: the facts of this device and app that head each batch of events.
 */
public class DeviceInfoJson {

    private static final DeviceInfoJson INSTANCE = new DeviceInfoJson();

    public static DeviceInfoJson getInstance() {
        return INSTANCE;
    }

    public JSONObject buildDeviceInfo() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("os", Build.VERSION.SDK_INT);
        json.put("package", SplashSdkManager.getInstance().getContext().getPackageName());
        json.put("channel", ChannelResolver.shared().resolveChannel(SplashSdkManager.getInstance().getContext()));
        return json;
    }
}
