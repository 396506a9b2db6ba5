/*
 * Produces a result of type T either on the caller's thread through execute or on the provider
 * through enqueue, with the actual work left to the subclass's fetch. execute calls fetch and then
 * reports this request to the provider's stats hook, while enqueue wraps fetch in a CallbackTask
 * and hands it to the provider. The stats cache is read from the provider once at construction,
 * and the getters expose the collaborators to anything that receives this object as a
 * RequestContext.
 */
package com.vivo.httpdns.request;

import androidx.annotation.NonNull;

import com.vivo.httpdns.callback.ResultCallback;
import com.vivo.httpdns.callback.TaskListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.engine.BaseTask;
import com.vivo.httpdns.engine.DnsProvider;
import com.vivo.httpdns.http.HttpRequest;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.security.decode.StringDecoder2;

public abstract class BaseRequest<T> implements RequestContext<T> {
    private TaskListener<T> callback;
    public final HttpRequest httpClient;
    public final DnsProvider executor;
    public Config config;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private DnsCache stats;

    public BaseRequest(@NonNull DnsProvider executor, @NonNull HttpRequest httpClient, @NonNull Config config, SSLSocketFactory factory, HostnameVerifier verifier, TaskListener<T> callback) {
        this.executor = executor;
        this.httpClient = httpClient;
        this.config = config;
        this.sslSocketFactory = factory;
        this.hostnameVerifier = verifier;
        // The reference is captured once here, so getStats keeps returning this object even if the
        // provider later returns a different cache.
        this.stats = executor.getDnsCache();
        this.callback = callback;
    }

    /**
     * 启动异步任务
     */
    public void enqueue(ResultCallback<T> callback) {
        // Results reach the callback passed here, not the TaskListener held in the callback field.
        this.executor.enqueue(new CallbackTask(callback));
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return this.sslSocketFactory;
    }

    @Override
    public TaskListener<T> getCallback() {
        return this.callback;
    }

    @Override
    public Config getConfig() {
        return this.config;
    }

    @Override
    public HttpRequest getHttpClient() {
        return this.httpClient;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return this.hostnameVerifier;
    }

    /**
     * 同步请求
     */
    public T execute() throws IOException {
        T result = this.fetch();
        // Stats are reported only after fetch returns normally; if fetch throws, the exception
        // propagates and onStatsEvent is skipped.
        this.executor.onStatsEvent(this);
        return result;
    }

    @Override
    public DnsCache getStats() {
        return this.stats;
    }

    /**
     * Both execute and CallbackTask call this, so it may run on the caller's thread or on whatever
     * thread the provider uses.
     */
    public abstract T fetch() throws IOException;

    public final class CallbackTask extends BaseTask {
        private final ResultCallback<T> callback;

        public CallbackTask(ResultCallback<T> callback) {
            super(StringDecoder2.decode(new byte[]{}, 225), new Object[]{""});
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // An IOException is turned into failed with code 500 and the exception's text;
                // other exception types are not caught here.
                T result = BaseRequest.this.fetch();
                this.callback.succeed(result);
            } catch (IOException e) {
                this.callback.failed(500, e.toString());
            }

            // This runs after either succeed or failed, handing the finished task back to the
            // provider.
            BaseRequest.this.executor.pollNext(this);
        }
    }
}
