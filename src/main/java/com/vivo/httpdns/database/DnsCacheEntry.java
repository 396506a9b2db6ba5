/*
 * Holds one host's resolved IP list with its lifetime, in seconds, counted from createTime. The
 * create factories fix the type to IPV4 and build the token through HttpDnsUtils.buildCacheKey.
 * isExpired and isCacheExpired compare now() against createTime. updateStatus keeps the latest
 * status and also collects some status values as flags. equals and hashCode cover sequence, type,
 * ttl, createTime, host, ips and token only.
 */
package com.vivo.httpdns.database;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.engine.LookupType;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DnsCacheEntry {
    
    /**
     * 要查询的子域名信息
     */
    private String host;
    
    private String domain;
    
    /**
     * Stays -1 until setSequence is called.
     */
    private long sequence = -1;

    /**
     * Holds a LookupType ordinal; every create factory sets it to IPV4.
     */
    private int type;

    private String[] ips;
    
    /**
     * Lifetime in seconds, compared by isExpired against the seconds elapsed since createTime.
     */
    private int ttl;

    /**
     * Built once in create from the host, IPV4 and the network description current at that moment;
     * setHost and setType do not rebuild it.
     */
    private String token;
    
    /**
     * Seconds since the epoch, as returned by now().
     */
    private long createTime;
    
    private boolean fromCache = false;
    
    /**
     * isErrorStatus treats the value 8 as an error.
     */
    private int status = 0;

    private int weight = 200;
    
    /**
     * 记录单独标识
     */
    private int flags = 0;

    public String getHost() {
        return host;
    }

    /**
     * 构建对象
     *
     * @param host   子域名
     * @param ips    IP地址列表
     * @param ttl    该记录的有效时间，从客户端获取时间开始计算
     * @return 创建的对象实例
     */
    public static DnsCacheEntry create(String host, String[] ips, int ttl) {
        // Uses the current time in seconds as the creation time.
        return create(host, ips, ttl, now());
    }
    
    public static DnsCacheEntry create(String host, String[] ips) {
        // A ttl of 0 makes isExpired true once any second has passed after creation.
        return create(host, ips, 0);
    }

    public static DnsCacheEntry create(String host) {
        // The empty array makes both isEmpty and hasInvalidIps return true.
        return create(host, new String[0], 0, now());
    }
    
    /**
     * 构建对象
     * 
     * @param host   子域名 
     * @param ips    IP地址列表
     * @param ttl    该记录的有效时间，从客户端获取时间开始计算
     * @param createTime    该记录的解析时间
     * @return 创建的对象实例
     */
    public static DnsCacheEntry create(String host, String[] ips, int ttl, long createTime) {
        DnsCacheEntry entry = new DnsCacheEntry();
        entry.host = host;
        entry.type = LookupType.IPV4.ordinal();
        entry.ips = ips;
        entry.ttl = ttl;
        entry.createTime = createTime;
        String token = HttpDnsUtils.buildCacheKey(host, LookupType.IPV4);
        entry.token = token;
        return entry;
    }
    
    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setHost(String host) {
        this.host = host;
    }
    
    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
    

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }
    public String[] getIps() {
        return ips;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }
    
    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTtl() {
        return ttl;
    }

    public int getType() {
        return this.type;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public int getStatus() {
        return status;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isErrorStatus() {
        return status == 8;
    }

    /**
     * Status is overwritten, but flags accumulate. For example, updateStatus(2) followed by
     * updateStatus(8) leaves status 8 and flags 2.
     */
    public void updateStatus(int value) {
        setStatus(value);
        addFlag(value);
    }

    public void setStatus(int value) {
        this.status = value;
    }

    /**
     * Other values are ignored. Because flags are ORed, adding 2 and then 4 gives 6.
     */
    public void addFlag(int flag) {
        if (flag == 2 || flag == 4) {
            this.flags |= flag;
        }
    }

    public boolean isEmpty() {
        return ips == null || ips.length == 0;
    }

    public boolean hasInvalidIps() {
        if (null == ips) {
            return true;
        }
        if (ips.length == 0) {
            return true;
        }
        return !HttpDnsUtils.isIpAddress(ips[0]);
    }
    /**
     * The comparison is strict. With createTime 1000 and ttl 60, the entry is not expired at 1060
     * but is expired at 1061.
     */
    public boolean isExpired() {
        long current = now();
        int ttl = this.ttl;
        long diff = current - createTime;
        return diff > ttl;
    }
    
    /**
     * TimeUnit.SECONDS.toSeconds(1) is 1, so cacheTime equals getCacheTime(). A cache time of zero
     * or less counts as expired at all times.
     */
    public boolean isCacheExpired(Config config) {
        long cacheTime = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1);
        long diff = now() - createTime;
        return cacheTime <= 0 || diff > cacheTime;
    }
    
    /**
     * 获取当前时间。
     * 
     * @return 获取当前时间。
     */
    public static long now() {
       // Integer division truncates to whole seconds.
       return System.currentTimeMillis() / 1000;
    }
    
    /**
     * Shows sequence, host, ips, type, ttl, createTime, token and fromCache, but not domain,
     * status, flags or weight.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 141)
                + sequence + StringDecoder2.decode(new byte[]{}, 178) + host + "'"
                + StringDecoder.decode(new byte[]{}, 30) + Arrays.toString(ips)
                + StringDecoder.decode(new byte[]{}, 109) + type
                + StringDecoder.decode(new byte[]{}, 252) + ttl
                + StringDecoder.decode(new byte[]{}, 33) + createTime
                + StringDecoder.decode(new byte[]{}, 246) + token + "'"
                + StringDecoder2.decode(new byte[]{}, 127) + fromCache + "}";
    }

    /**
     * Requires the exact same class, so a subclass instance never equals this one. ips are
     * compared by content.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (DnsCacheEntry.class != obj.getClass()) return false;
        DnsCacheEntry e = (DnsCacheEntry) obj;
        return sequence == e.sequence && type == e.type
                && ttl == e.ttl && createTime == e.createTime
                && objectsEqual(host, e.host)
                && Arrays.equals(ips, e.ips)
                && objectsEqual(token, e.token);
    }

    /**
     * Hashes the same fields that equals compares, with ips hashed by content, so equal entries
     * get equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = Arrays.hashCode(new Object[] {
                sequence, host, type, ttl, createTime, token
        });
        result = 31 * result + Arrays.hashCode(ips);
        return result;
    }

    /**
     * Two nulls are treated as equal.
     */
    private boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
