package com.vivo.httpdns.engine;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.device.LocalStorage;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.http.HttpDispatcher;
import com.vivo.httpdns.request.BaseRequest;

/**
 * What the requests, the cache and the dispatcher ask of the engine that runs them (DnsManager).
 */
public interface DnsProvider {

    void enqueue(BaseTask task);

    void pollNext(BaseTask finished);

    DnsCache getDnsCache();

    ConfigManager getConfigManager();

    BaseCollector getCollector();

    HttpDispatcher getRequestDispatcher();

    LocalStorage getStorage();

    ProcessInfo getProcessInfo();

    void onStatsEvent(BaseRequest request);

    void preloadHost(String hostname);
}
