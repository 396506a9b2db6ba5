/*
 * Holds the outcome of one interceptor-chain step and is built through its nested Builder, which
 * the step creates with its chain and itself. The builder sets the code, message, entry and
 * source, or parses the entry from a response body through the chain's request context and a
 * ResponseFactory. build() then calls complete(), which marks the entry's status with the source
 * and records the time elapsed since construction. buildPending() skips that step and leaves the
 * result open for a later complete().
 */
package com.vivo.httpdns.result;

import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.parse.ResponseFactory;
import com.vivo.httpdns.request.RequestContext;
import com.vivo.httpdns.task.Task;

/**
 * The answer of one step of the chain: a code, a message, the entry it found (if any), the source that
 * found it (2 local DNS, 4 HTTP-DNS server, 8 guaranteed IPs), and the step it came from.
 */
public class DnsResult2 implements DnsResult {
    /**
     * Taken when the object is created, which for a built result is when its Builder is created,
     * so the duration covers the step's work from that moment.
     */
    private final long startTime = System.currentTimeMillis();
    private String path;
    private DnsCacheEntry entry;
    private int code;
    private int httpCode;
    private String message;
    private boolean success;
    private boolean errorIp;
    private int source;
    private String token;
    /**
     * Stays zero until complete() runs, then holds milliseconds since startTime; for example,
     * created at 1000 and completed at 1250 gives 250.
     */
    private long totalDuration;

    @Override
    public DnsCacheEntry getRecord() {
        return entry;
    }

    public DnsCacheEntry getCacheEntry() {
        return entry;
    }

    public DnsCacheEntry getEntry() {
        return entry;
    }

    @Override
    public DnsCacheEntry entry() {
        return entry;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return message;
    }

    public int getStatusCode() {
        return httpCode;
    }

    public int getSource() {
        return source;
    }

    public String getPath() {
        return path;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    /**
     * Returns the same value as getTotalDuration; no separate exclusive time is tracked.
     */
    public long getExclusiveDuration() {
        return totalDuration;
    }

    /**
     * A missing entry counts as not cached, so a failed step never reports a cache hit.
     */
    public boolean isFromCache() {
        return entry != null && entry.isFromCache();
    }

    public DnsResult2 setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult2 setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public DnsResult2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public DnsResult2 setErrorIp(boolean errorIp) {
        this.errorIp = errorIp;
        return this;
    }

    public DnsResult2 setSource(int source) {
        this.source = source;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Ends the result: the entry takes the source as its status, the time spent is kept. */
    public DnsResult2 complete() {
        // A source of 0 means none was set, so the entry's status is left alone; setSource(4)
        // followed by complete() calls entry.updateStatus(4).
        if (entry != null && source != 0) {
            entry.updateStatus(source);
        }
        // Calling complete() again measures from startTime once more and applies the status again.
        totalDuration = System.currentTimeMillis() - startTime;
        return this;
    }

    @Override
    public String toString() {
        return path + " code " + code + " source " + source + " " + entry;
    }

    public static class Builder {
        private final Task.Chain<?> chain;
        private final DnsResult2 result = new DnsResult2();

        public Builder(Task.Chain<?> chain, Task<?> task) {
            this.chain = chain;
            // The path is the step class's simple name, which toString prints first; the task must
            // not be null.
            result.path = task.getClass().getSimpleName();
        }

        public Builder setCode(int code) {
            result.code = code;
            return this;
        }

        public Builder code(int code) {
            return setCode(code);
        }

        public Builder setHttpCode(int httpCode) {
            result.httpCode = httpCode;
            return this;
        }

        public Builder setMessage(String message) {
            result.message = message;
            return this;
        }

        public Builder message(String message) {
            return setMessage(message);
        }

        public Builder success(boolean success) {
            result.success = success;
            return this;
        }

        public Builder entry(DnsCacheEntry entry) {
            result.entry = entry;
            return this;
        }

        public Builder setErrorIp(boolean errorIp) {
            result.errorIp = errorIp;
            return this;
        }

        public Builder setSource(int source) {
            result.source = source;
            return this;
        }

        public Builder ipType(int source) {
            return setSource(source);
        }

        /** Reads the entry out of a response body with the parser of the provider. */
        public Builder parse(String body, ResponseFactory factory) {
            // The parser also receives this unfinished result, and its return value replaces any
            // entry set earlier on the builder.
            RequestContext<?> context = chain.context();
            result.entry = factory.parse(result, context.getRequest(), context.getConfig(), body);
            return this;
        }

        public DnsResult2 build() {
            // Finishes the result, stamping status and duration, before handing it out.
            return result.complete();
        }

        /**
         * Returns the result without complete(), so the duration stays 0 and the entry status is
         * unchanged until someone completes it.
         */
        public DnsResult2 buildPending() {
            return result;
        }
    }
}
