/*
 * Request settings (host, path, query, retry count, cache flag) assembled by the nested Builder
 * and copied into a RequestOptions by its only constructor. Path and query can be changed after
 * build through setters; host, retry count and cache flag only through the public fields.
 */
package app.net.model;

import static app.security.decode.StringDecoder.decodeString;
import static app.security.decode.StringDecoder2.decode;

public class RequestOptions {
    public String path;
    public String host;
    public String query;
    /**
     * The constructor always overwrites these initializers, so the effective defaults are the
     * Builder's.
     */
    public int retryCount = -1;
    public boolean cacheEnabled = false;

    /**
     * Example: new Builder().setHost(h).build() gives retryCount -1, cacheEnabled false, and null
     * path and query.
     */
    public RequestOptions(Builder instance) {
        this.retryCount = Builder.getRetryCount(instance);
        this.host = Builder.getHost(instance);
        this.cacheEnabled = Builder.isCacheEnabled(instance);
        this.path = Builder.getPath(instance);
        this.query = Builder.getQuery(instance);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public String toString() {
        // Unset strings print as null, and retryCount prints -1 when setRetryCount was never
        // called.
        return decodeString(new byte[]{}, 45) + retryCount +
                decodeString(new byte[]{}, 75) + host + '\'' +
                decode(new byte[]{}, 60) + cacheEnabled +
                decodeString(new byte[]{}, 74) + path + '\'' +
                decode(new byte[]{}, 29) + query + '\'' + '}';
    }

    public static class Builder {
        /**
         * Builder has no query setter; query reaches the options only by assigning this public
         * field or by calling setQuery after build.
         */
        public String path;
        public String host;
        public String query;
        /**
         * Stays -1 unless setRetryCount is called; no range is enforced, so any int passes
         * through.
         */
        public int retryCount = -1;
        public boolean cacheEnabled = false;

        public Builder() {
        }

        public Builder setPath(String path) {
            this.path = path;

            return this;
        }

        public Builder setHost(String host) {
            this.host = host;

            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;

            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;

            return this;
        }

        public static String getHost(Builder instance) {
            return instance.host;
        }

        public static boolean isCacheEnabled(Builder instance) {
            return instance.cacheEnabled;
        }

        public static String getPath(Builder instance) {
            return instance.path;
        }

        public static String getQuery(Builder instance) {
            return instance.query;
        }

        public static int getRetryCount(Builder instance) {
            return instance.retryCount;
        }

        /**
         * Each call makes a new RequestOptions from the builder's current values.
         */
        public RequestOptions build() {
            return new RequestOptions(this);
        }
    }
}
