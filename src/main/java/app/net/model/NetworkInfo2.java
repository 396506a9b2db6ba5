/*
 * Mutable bean describing one resolved address: the IP plus isp, region, expiry, domain, protocol,
 * source and alias, each stored as a plain String with no checks. Callers fill it through setters
 * or public fields after either constructor, and toString renders every field.
 */
package app.net.model;

import static app.security.decode.StringDecoder.decodeString;
import static app.security.decode.StringDecoder2.decode;

public class NetworkInfo2 {

    public String ip;
    public String isp;

    public String region;

    /**
     * Held as raw text; nothing here parses or compares it as a time.
     */
    public String expireTime;
    public String domain;
    public String protocol;
    public String source;
    public String alias;

    /**
     * Leaves all eight fields null until they are set.
     */
    public NetworkInfo2() {
    }

    public NetworkInfo2(String ip) {
        this.ip = ip;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAlias() {
        return alias;
    }

    public String getIp() {
        return ip;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getDomain() {
        return domain;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getRegion() {
        return region;
    }

    public String getIsp() {
        return isp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as null, and the order is fixed: ip, domain, region,
        // isp, expireTime, protocol, source, alias, each followed by a quote.
        return decode(new byte[]{}, 241) + ip + '\'' +
                decode(new byte[]{}, 146) + domain + '\'' +
                decodeString(new byte[]{}, 59) + region + '\'' +
                decodeString(new byte[]{}, 146) + isp + '\'' +
                decodeString(new byte[]{}, 167) + expireTime + '\'' +
                decodeString(new byte[]{}, 236) + protocol + '\'' +
                decodeString(new byte[]{}, 177) + source + '\'' +
                decodeString(new byte[]{}, 146) + alias + '\'' + '}';
    }
}
