/*
 * Host name paired with one IP address, created through the nested Builder: chained setters fill
 * the builder, build passes it to the constructor, and the constructor copies both values through
 * the static getters.
 */
package app.net.model;

import static app.security.decode.StringDecoder.decodeString;
import static app.security.decode.StringDecoder2.decode;

public class IpResult {

    public String host;
    public String ip;

    public String getIp() {
        return ip;
    }

    public String getHost() {
        return host;
    }

    @Override
    public String toString() {
        return decode(new byte[]{}, 43) + host + '\'' + decodeString(new byte[]{}, 90) + ip + '\'' + '}';
    }

    /**
     * Copies at construction time, so later builder setter calls leave this object unchanged.
     */
    public IpResult(Builder builder) {
        this.host = Builder.getHost(builder);
        this.ip = Builder.getIp(builder);
    }

    public static class Builder {
        public String host;
        public String ip;

        public Builder() {
        }

        public Builder setHost(String host) {
            this.host = host;

            return this;
        }

        public Builder setIp(String ip) {
            this.ip = ip;

            return this;
        }

        public static String getHost(Builder instance) {
            return instance.host;
        }

        public static String getIp(Builder instance) {
            return instance.ip;
        }

        /**
         * Returns a fresh IpResult on each call, so one builder can produce several.
         */
        public IpResult build() {
            return new IpResult(this);
        }
    }
}
