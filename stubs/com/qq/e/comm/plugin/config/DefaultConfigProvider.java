/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the configuration built into the SDK
 * for each ad position. The stand-in builds in none: each is an empty JSON object.
 */
package com.qq.e.comm.plugin.config;

public class DefaultConfigProvider implements AdDefaults.ConfigProvider {

    @Override
    public String getNativeExpressConfig() {
        return "{}";
    }

    @Override
    public String getInterstitialConfig() {
        return "{}";
    }

    @Override
    public String getSplashConfig() {
        return "{}";
    }

    @Override
    public String getBannerConfig() {
        return "{}";
    }

    @Override
    public String getFullscreenInterstitialConfig() {
        return "{}";
    }

    @Override
    public String getRewardVideoConfig() {
        return "{}";
    }

    @Override
    public String getNativeUnifiedConfig() {
        return "{}";
    }
}
