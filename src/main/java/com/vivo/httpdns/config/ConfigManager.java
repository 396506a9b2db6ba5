package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.callback.InterceptorChain;
import com.vivo.httpdns.engine.BaseTask;
import com.vivo.httpdns.engine.DnsManager;
import com.vivo.httpdns.f.fetch.ConfigFetcher;
import com.vivo.httpdns.f.fetch.ServerShiftRetryInterceptor;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.task.Task;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the engine's config and keeps it in sync with the config server: a sync runs in the background
 * through the config chain (ServerShiftRetryInterceptor, then ConfigFetcher).
 */
public class ConfigManager {
    // The config server's addresses are hidden: a sync finds no server and the config keeps its values.
    private static final String[] CONFIG_SERVERS = {};

    private final DnsManager manager;
    private final Config config = new Config();
    private final AtomicBoolean syncing = new AtomicBoolean();
    private Context context;

    public ConfigManager(DnsManager manager) {
        this.manager = manager;
    }

    public void init(Context context, String appId) {
        this.context = context;
    }

    public Config getConfig() {
        return config;
    }

    public boolean needsSync() {
        return config.needsSync();
    }

    public void start() {
        sync();
    }

    /** Fetches the config in the background, one fetch at a time. */
    public void sync() {
        if (context == null || !syncing.compareAndSet(false, true)) {
            return;
        }
        manager.enqueue(new BaseTask("", new Object[0]) {
            @Override
            public void execute() {
                try {
                    fetch();
                } catch (IOException e) {
                    // the config stays as it is
                } finally {
                    syncing.set(false);
                    manager.pollNext(this);
                }
            }
        });
    }

    private Config fetch() throws IOException {
        HttpResponse request = new HttpResponse("", CONFIG_SERVERS, config.isHttps());
        return new BaseRequest<Config>(manager, request, config, null, null, null) {
            @Override
            public Config fetch() throws IOException {
                List<Task<Config>> steps = Arrays.<Task<Config>>asList(new ServerShiftRetryInterceptor(), new ConfigFetcher());
                return new InterceptorChain<>(steps, 0, this).proceed();
            }
        }.execute();
    }
}
