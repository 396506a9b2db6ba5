/*
 * Routes DNS calls to one of several DnsManager instances, keyed by an app id or by the package
 * name. init builds a DnsManager, calls its init, and registers it under the key only when that
 * init succeeds. Every other public method asks getManager for the manager that matches the
 * caller's key and passes the call through unchanged. If no manager matches, or init has never
 * run, the call goes to a default manager that is shared by all unmatched keys.
 */
package com.vivo.httpdns.engine;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.httpdns.log.Logger;

public class HttpDnsManager implements DnsService {

    private final static String logTag = null;

    private Context context;

    private final DnsManager defaultManager = new DnsManager();

    /**
     * Registered managers, keyed as chosen in init. A ConcurrentHashMap lets lookups and
     * registrations run on different threads.
     */
    private final Map<String, DnsManager> managers = new ConcurrentHashMap<String, DnsManager>();

    public HttpDnsManager() {
    }

    @Override
    public boolean init(Context context, final ConfigOptions options) {
        // The context is stored before the duplicate check. Even an init that is rejected or fails
        // leaves it set, which turns off the no-context branch in getManager.
        this.context = context;
        // Null options or an empty app id fall back to the context's package name. For example,
        // options with app id "demo" give the key "demo", while null options give the package
        // name.
        final String packageName = !(options == null || TextUtils.isEmpty(options.getAppId()))
                ? options.getAppId() : context.getPackageName();
        // A second init for a key that is already registered is logged and returns false, and the
        // first manager stays in place.
        if (managers.containsKey(packageName)) {
            String log = StringDecoder2.decodeString(new byte[]{}, 192) + packageName;
            Logger.error(StringDecoder2.decodeString(new byte[]{}, 175), log);
            return false;
        }

        DnsManager manager = new DnsManager();
        boolean initOk = manager.init(context, options);
        // A manager is stored only when its init succeeded, so a failed key stays free to be tried
        // again.
        if (initOk) {
            managers.put(packageName, manager);
        }
        return initOk;
    }

    @Override
    public DnsResult resolve(String secretKey, String host) {
        DnsManager manager = getManager(secretKey);
        return manager.resolveHost(host);
    }

    // Looks up the manager registered for the key; falls back to the default one.
    private DnsManager getManager(String secretKey) {

        // Without a context from init there is no package name to match, so every key gets the
        // default manager.
        if (context == null) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 93), StringDecoder.decodeString(new byte[]{}, 66));
            return defaultManager;
        }

        DnsManager manager = null;
        // A null or empty key looks up the package name. It finds a manager only if init
        // registered one under that name, which happens when no app id was given.
        if (TextUtils.isEmpty(secretKey)) {
            manager = managers.get(context.getPackageName());
        } else {
            if (managers.containsKey(secretKey)) {
                manager = managers.get(secretKey);
            }
        }

        // An unmatched key falls back to the default manager and logs the key, so callers always
        // get a non-null manager.
        if (manager == null) {
            manager = defaultManager;
            String log = StringDecoder.decodeString(new byte[]{}, 124) + secretKey;
            Logger.error(StringDecoder.decodeString(new byte[]{}, 246), log);
        }

        return manager;
    }

    @Override
    public void setCollector(String secretKey, BaseCollector collector) {
        getManager(secretKey).setCollector(collector);
    }

    @Override
    public String[] resolveAll(String secretKey, String host) {
        DnsManager manager = getManager(secretKey);
        return manager.lookupIps(host);
    }

    @Override
    public void resolveAsync(String secretKey, String host, Callback callback) {
        DnsManager manager = getManager(secretKey);
        manager.lookupAsync(host, callback);
    }

    @Override
    public String[] resolveWithType(String secretKey, String host, int ipType) {
        DnsManager manager = getManager(secretKey);
        return manager.lookupIps(host, ipType);
    }

    @Override
    public void resolveWithTypeAsync(String secretKey, String host, int ipType, Callback callback) {
        DnsManager manager = getManager(secretKey);
        manager.lookupAsync(host, ipType, callback);
    }

    @Override
    public void resolveDnsAsync(String secretKey, String host, DnsCallback<DnsResult> callback) {
        DnsManager manager = getManager(secretKey);
        manager.lookupAsync(host, callback);
    }

    @Override
    public DnsResult resolveWithCandidates(String secretKey, String host, String[] candidateIps) {
        DnsManager manager = getManager(secretKey);
        // The candidate IPs go through unchanged, and the result is whatever the chosen manager
        // returns.
        return manager.resolveWithSources(host, candidateIps);
    }

    @Override
    public void resolveWithCandidatesAsync(String secretKey, String host, String[] candidateIps, DnsCallback<DnsResult> callback) {
        DnsManager manager = getManager(secretKey);
        manager.lookupAsync(host, candidateIps, callback);
    }

    @Override
    public void setDegradationFilter(String secretKey, DegradationFilter filter) {
        // Setters change only the chosen manager. With an unknown key they change the default one,
        // which affects every other unmatched key.
        getManager(secretKey).setDegradationFilter(filter);
    }

    @Override
    public void setOptions(String secretKey, ConfigOptions options) {
        getManager(secretKey).setOptions(options);
    }

    @Override
    public void setApiInterface(String secretKey, ApiInterface apiInterface) {
        getManager(secretKey).setApiInterface(apiInterface);
    }
}
