/*
 * Maps each ad position to a configuration JSON string, taken from the local provider when
 * ConfigSelector enables it for that position and from the default provider otherwise.
 * getConfigValue parses that string on its first lookup for a position and caches the parsed
 * object for later key lookups.
 */
package com.qq.e.comm.plugin.config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认配置和本地配置的统一获取方式
 */
public class AdDefaults {

    public static final ConfigProvider defaultProvider = new DefaultConfigProvider();
    public static final ConfigProvider localProvider = new LocalConfigProvider();
    /**
     * Entries are never removed, so once a position is cached, later changes to the provider
     * choice do not affect its lookups.
     */
    public static final Map<AdSpec.AdPosition, JSONObject> jsonCache = new HashMap<>(6);

    public static String getConfigJson(AdSpec.AdPosition position) {
        ConfigProvider provider = ConfigSelector.isLocalConfigEnabled(position) ? localProvider : defaultProvider;
        switch (position) {
            case SPLASH: return provider.getSplashConfig();
            case UNIFIED_INTERSTITIAL: return provider.getInterstitialConfig();
            case NATIVEEXPRESSAD: return provider.getNativeExpressConfig();
            case UNIFIED_BANNER: return provider.getBannerConfig();
            case REWARDVIDEOAD: return provider.getRewardVideoConfig();
            case UNIFIED_INTERSTITIAL_FULLSCREEN: return provider.getFullscreenInterstitialConfig();
            case NATIVEUNIFIEDAD: return provider.getNativeUnifiedConfig();
        }
        // Positions without a case get an empty JSON object.
        return "{}";
    }

    public static String getConfigValue(AdSpec.AdPosition position, String key) {
        JSONObject jsonObject = jsonCache.get(position);
        if (jsonObject == null) {
            try {
                jsonObject = new JSONObject(getConfigJson(position));
            } catch (JSONException ignore) {
                jsonObject = new JSONObject();
            }
            jsonCache.put(position, jsonObject);
        }
        // A missing key yields an empty string.
        return jsonObject.optString(key);
    }

    public interface ConfigProvider {
        String getNativeExpressConfig();

        String getInterstitialConfig();

        String getSplashConfig();

        String getBannerConfig();

        String getFullscreenInterstitialConfig();

        String getRewardVideoConfig();

        String getNativeUnifiedConfig();
    }
}
