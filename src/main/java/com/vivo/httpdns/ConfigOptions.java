/*
 * Carries one engine's setup values: a Builder collects the app id, the trace collector and the
 * sensitive-data flag through chained setters, and build() copies them into a ConfigOptions whose
 * fields are final. Each build takes a fresh snapshot of the Builder's fields, so later setter
 * calls on the same Builder do not change options already built.
 */
package com.vivo.httpdns;

/**
 * Options of one engine: the app id it serves, a collector of its trace events and the sensitive-data flag.
 */
public class ConfigOptions {
    private final String appId;
    private final BaseCollector collector;
    private final int sensitiveFlag;

    private ConfigOptions(Builder builder) {
        this.appId = builder.appId;
        this.collector = builder.collector;
        this.sensitiveFlag = builder.sensitiveFlag;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    public int getSensitiveFlag() {
        return sensitiveFlag;
    }

    public static class Builder {
        private String appId;
        private BaseCollector collector;
        /**
         * Left unset, the flag is 0, and appId and collector are null in the built options.
         */
        private int sensitiveFlag;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        public Builder setSensitiveFlag(int flag) {
            this.sensitiveFlag = flag;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
