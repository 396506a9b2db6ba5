/*
 * Holds transfer settings: an executor, connect and read timeouts that default to 30000 each, and
 * a redirect flag that defaults to true. Builder writes into the one TransferConfig it creates.
 */
package app.transfer;

import java.util.concurrent.ExecutorService;

public final class TransferConfig {
    /**
     * Null unless a caller sets it through the Builder or directly.
     */
    public ExecutorService executor;
    public int connectTimeout = 30000;
    public int readTimeout = 30000;
    public boolean followRedirects = true;

    public static class Builder {
        public final TransferConfig config = new TransferConfig();

        public Builder executor(ExecutorService executor) {
            config.executor = executor;
            return this;
        }

        public Builder connectTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public Builder followRedirects(boolean enabled) {
            config.followRedirects = enabled;
            return this;
        }

        /**
         * Returns the same object each time rather than a copy, so Builder calls made after build
         * still change the config that was already handed out.
         */
        public TransferConfig build() {
            return config;
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }
}
