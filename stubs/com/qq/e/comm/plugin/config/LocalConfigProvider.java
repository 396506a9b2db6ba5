/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the configuration that GDT's server
 * left on the device for each ad position, read from the SDK's settings ("localConfig" group, one
 * JSON text per position name); "{}" where there is none.
 */
package com.qq.e.comm.plugin.config;

import org.json.JSONObject;

import manager.SettingManager;

public class LocalConfigProvider implements AdDefaults.ConfigProvider {

    static String get(AdSpec.AdPosition position) {
        JSONObject local = SettingManager.getInstance().getSettings().optJSONObject("localConfig");
        return local == null ? "{}" : local.optString(position.name(), "{}");
    }

    @Override
    public String getNativeExpressConfig() {
        return get(AdSpec.AdPosition.NATIVEEXPRESSAD);
    }

    @Override
    public String getInterstitialConfig() {
        return get(AdSpec.AdPosition.UNIFIED_INTERSTITIAL);
    }

    @Override
    public String getSplashConfig() {
        return get(AdSpec.AdPosition.SPLASH);
    }

    @Override
    public String getBannerConfig() {
        return get(AdSpec.AdPosition.UNIFIED_BANNER);
    }

    @Override
    public String getFullscreenInterstitialConfig() {
        return get(AdSpec.AdPosition.UNIFIED_INTERSTITIAL_FULLSCREEN);
    }

    @Override
    public String getRewardVideoConfig() {
        return get(AdSpec.AdPosition.REWARDVIDEOAD);
    }

    @Override
    public String getNativeUnifiedConfig() {
        return get(AdSpec.AdPosition.NATIVEUNIFIEDAD);
    }
}
