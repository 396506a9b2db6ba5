/*
 * Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk, not in this project): what vivo's ad
 * SDK calls on it. No ad server is reached.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;
    private TTCustomController customController;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * This and the setters down to data() drop their argument in this stub, unlike Pangle's
         * SDK, which keeps each in the config.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
