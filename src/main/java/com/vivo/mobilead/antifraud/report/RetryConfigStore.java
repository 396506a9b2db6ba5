package com.vivo.mobilead.antifraud.report;

/**
 * How often a device-id request may be tried and how many seconds lie between tries, as the server last said
 * (one try until it says).
 */
public class RetryConfigStore {
    private volatile int limit = 1;
    private volatile int interval;

    public void setRetry(int limit, int interval) {
        this.limit = limit;
        this.interval = interval;
    }

    public int getLimit() {
        return limit;
    }

    public int getInterval() {
        return interval;
    }

    public static final class Holder {
        private static final RetryConfigStore INSTANCE = new RetryConfigStore();

        public static RetryConfigStore getInstance() {
            return INSTANCE;
        }
    }
}
