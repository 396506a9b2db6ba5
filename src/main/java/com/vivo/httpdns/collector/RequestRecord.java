/*
 * Holds the measurements of one traced DNS request step, such as target, addresses, timings, retry
 * count, error details and fallback or retry flags. The record is filled through chained setters
 * that each return the same instance. In TraceCollector a record is created with an index and task
 * name, filled as start and result events arrive, and finished with measured durations. It is then
 * serialized with toJson for reporting, while toString gives a readable dump of most of the same
 * fields. The detailed flag must be set before toJson runs for scheme and error fields to appear.
 */
package com.vivo.httpdns.collector;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRecord {

    public static final String RESERVED_A = null;
    public static final String RESERVED_B = null;
    public static final String RESERVED_C = null;
    public static final String RESERVED_D = null;
    public static final String RESERVED_E = null;
    public static final String RESERVED_F = null;
    public static final String RESERVED_S = null;
    public static final String RESERVED_T = null;
    public static final String RESERVED_U = null;
    public static final String RESERVED_V = null;
    public static final String RESERVED_W = null;
    public static final String RESERVED_X = null;
    public static final String RESERVED_Y = null;
    public static final String RESERVED_Z = null;

    // 域名
    private String domain;
    // 是否命中内存
    private boolean fromCache;
    // 是否重用
    private boolean reused;
    // 请求的ip域名
    private String ip;
    // 执行预估耗时（总耗时-子请求总耗时）
    private long exclusiveDuration;
    // 总执行耗时; 总耗时=预估耗时+所有子请求的总耗时
    private long totalDuration;
    // 请求落到哪个节点
    private String path;
    // 顺序索引
    private int index;
    // 请求ip
    private String host;
    // 请求失败描述
    private String errorMsg;
    // 请求scheme
    private String scheme;
    // 请求失败错误码
    private int errorCode;
    // 请求重试次数
    private int retryCount;
    // 创建请求时间
    private final long createTime;
    // 任务名称
    private String taskName;
    // 使用兜底ip
    private boolean fallback;
    // 是否是容错请求
    private boolean retry;
    // 是否详情上报
    private boolean detailed;

    /**
     * The creation timestamp is fixed here and later serves as the start point for duration
     * calculations. The index and taskName come from the caller, though setIndex can replace the
     * index afterwards.
     */
    public RequestRecord(int index, String taskName) {
        this.createTime = System.currentTimeMillis();
        this.taskName = taskName;
        this.index = index;
    }

    public RequestRecord setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
        return this;
    }

    public RequestRecord setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public RequestRecord setIndex(int index) {
        this.index = index;
        return this;
    }

    public RequestRecord setReused(boolean reused) {
        this.reused = reused;
        return this;
    }

    public RequestRecord setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public RequestRecord setPath(String path) {
        this.path = path;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public String getPath() {
        return path;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getIndex() {
        return index;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isReused() {
        return reused;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Builds a flat JSON object from the current field values, with each key string taken from a
     * decoder call. totalDuration, createTime and taskName are never written here, so a reader of
     * the JSON sees only the exclusive duration.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder2.decode(new byte[]{}, 35), domain);
            obj.put(StringDecoder.decodeString(new byte[]{}, 62), fromCache);
            obj.put(StringDecoder2.decode(new byte[]{}, 136), reused);
            obj.put(StringDecoder.decodeString(new byte[]{}, 213), ip);
            obj.put(StringDecoder2.decode(new byte[]{}, 12), exclusiveDuration);
            obj.put(StringDecoder.decodeString(new byte[]{}, 206), index);
            obj.put(StringDecoder2.decode(new byte[]{}, 44), host);
            obj.put(StringDecoder.decodeString(new byte[]{}, 205), path);
            obj.put(StringDecoder.decodeString(new byte[]{}, 216), retryCount);
            // Scheme, error message and error code are written only when detailed is true, which
            // TraceCollector sets only for results from a ConnectInterceptor task; otherwise these
            // fields are left out even if they hold values.
            if (detailed) {
                obj.put(StringDecoder.decodeString(new byte[]{}, 19), scheme);
                obj.put(StringDecoder2.decode(new byte[]{}, 100), errorMsg);
                obj.put(StringDecoder.decodeString(new byte[]{}, 185), errorCode);
            }
            // Retry and fallback keys appear only when their flag is true and always carry the
            // literal value true, so a consumer must treat a missing key as false.
            if (retry) {
                obj.put(StringDecoder.decodeString(new byte[]{}, 116), true);
            }
            if (fallback) {
                obj.put(StringDecoder2.decode(new byte[]{}, 164), true);
            }
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, and the object returned then holds only
            // the keys written before the failure.
            e.printStackTrace();
        }
        // The object is returned even after an exception, so callers always receive a non-null
        // JSONObject.
        return obj;
    }

    @Override
    public String toString() {
        // Joins labels from decoder calls with the field values, wrapping string fields in single
        // quotes. Unlike toJson it includes scheme, error details, retry and fallback whatever the
        // detailed flag is. It still leaves out totalDuration, createTime and taskName.
        return StringDecoder2.decode(new byte[]{}, 133) + domain + "'" +
                StringDecoder2.decode(new byte[]{}, 172) + fromCache +
                StringDecoder.decodeString(new byte[]{}, 233) + reused +
                StringDecoder.decodeString(new byte[]{}, 84) + ip + "'" +
                StringDecoder2.decode(new byte[]{}, 48) + exclusiveDuration +
                StringDecoder.decodeString(new byte[]{}, 174) + scheme + "'" +
                StringDecoder2.decode(new byte[]{}, 205) + path + "'" +
                StringDecoder2.decode(new byte[]{}, 113) + index +
                StringDecoder.decodeString(new byte[]{}, 145) + host + "'" +
                StringDecoder.decodeString(new byte[]{}, 12) + errorMsg + "'" +
                StringDecoder2.decode(new byte[]{}, 31) + errorCode +
                StringDecoder2.decode(new byte[]{}, 159) + retryCount +
                StringDecoder.decodeString(new byte[]{}, 112) + retry +
                StringDecoder.decodeString(new byte[]{}, 86) + fallback +
                "}";
    }

    public RequestRecord setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public RequestRecord setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RequestRecord setHost(String host) {
        this.host = host;
        return this;
    }

    public RequestRecord setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public RequestRecord setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getScheme() {
        return scheme;
    }

    public RequestRecord setExclusiveDuration(long exclusiveDuration) {
        this.exclusiveDuration = exclusiveDuration;
        return this;
    }

    public RequestRecord setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        return this;
    }

    public RequestRecord setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getHost() {
        return host;
    }

    public RequestRecord setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public String getDomain() {
        return domain;
    }

    public long getExclusiveDuration() {
        return exclusiveDuration;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained. It only changes
     * which fields toJson writes.
     */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }
}
