/*
 * Holds process-wide settings in static fields: an enabled flag, a consent flag, string maps,
 * identifiers and one shared JSONObject of options. The changeable fields are volatile, so a value
 * written on one thread is seen by later reads on others. The setters either put one key into
 * optInfo or set consentFlag.
 */
package app.config3;

import app.config.assets.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {
    public static volatile boolean enabled = true;
    /**
     * Stays null until setConsent first runs.
     */
    public static volatile Boolean consentFlag = null;
    public static volatile Map<String, String> headerMap = new HashMap<>();
    public static volatile Map<String, String> extraMap = new HashMap<>();
    public static final Map<String, String> constMap = new HashMap<>();
    public static final JSONObject optInfo = new JSONObject();
    public static volatile String deviceId = null;
    public static volatile String sessionId = null;
    public static volatile String appKey = null;
    public static volatile String channel = null;
    public static volatile String region = null;

    public static String getSessionId() {
        return sessionId;
    }

    public static void setEcais(boolean ecais) {
        try {
            optInfo.putOpt("ecais", ecais);
        } catch (JSONException ignored) {
        }
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> optMap) {
        // A null or empty map returns early, so any earlier conv_opt_info entry stays in place.
        if (null == optMap || 0 == optMap.size()) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(optMap);
            optInfo.putOpt("conv_opt_info", jsonObj);
        } catch (Exception ex) {
            // A failure is only logged, and optInfo keeps its earlier state.
            Logger.logFailure("setConvOptimizeInfo错误：" + ex.toString());
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setConsent(boolean consent) {
        // Only the first call takes effect: setConsent(true) then setConsent(false) leaves
        // consentFlag TRUE.
        if (null == consentFlag) {
            consentFlag = consent;
        }
    }

    public static String getChannel() {
        return channel;
    }
}
