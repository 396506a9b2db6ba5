/*
 * Resolves hostnames to IP addresses through an HTTP dispatcher, with blocking lookups,
 * callback-based lookups and a preload call. init stores the options, sets the volatile state to
 * INITIALIZING and runs an InitTask on the executor; that task wires the config manager, request
 * params, dispatcher, collector, network listener and cache, then sets READY. doLookup,
 * doLookupAsync and preloadHost each return early until READY. After that check a lookup follows
 * the same order: config sync if needed, the host rejection gate, the white-list test that marks
 * fallback, the HTTP-only check for flags 4, then dispatch. Tasks share runningTasks and
 * pendingTasks under the manager's monitor: enqueue admits up to maxConcurrent, and pollNext
 * starts queued tasks as others finish.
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
import com.vivo.httpdns.callback.ResultListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.database.DnsCache;
import com.vivo.httpdns.device.AppPackageInfo;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.device.LocalStorage;
import com.vivo.httpdns.device.NetworkState;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.http.HttpDispatcher;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.result.LookupResult;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.params.RequestParams;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.trace.collector.TraceCollector;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.security.decode.StringDecoder;
import app.security.decode.TextDecoder;

/**
 * Core DNS resolution manager.
 * 
 * <p>Callers invoke the public methods ({@code lookupAsync}, {@code lookupIps},
 * {@code preloadHost}); background work runs as {@link BaseTask} units on a shared
 * executor, with at most {@code maxConcurrent} tasks running at once.</p>
 * 
 * <h3>Subsystems managed</h3>
 * <ul>
 *   <li>{@link ConfigManager}</li>
 *   <li>{@link HttpDispatcher}</li>
 *   <li>{@link DnsCache}</li>
 *   <li>{@link BaseCollector} -- optional collector</li>
 *   <li>{@link DegradationFilter} -- host-level HttpDns degradation gate</li>
 *   <li>{@link NetworkChangeListener}</li>
 * </ul>
 * 
 * <h3>Thread safety</h3>
 * <p>The {@link #state} field is {@code volatile} and checked at the public entry points.
 * A host-level rejection gate runs before each dispatch to avoid launching invalid,
 * IP-literal, or degraded-host requests.</p>
 * 
 * @see ConfigManager
 * @see HttpDispatcher
 * @see DnsCache
 * @see BaseCollector
 */
public class DnsManager implements DnsProvider {

    private static final String TAG = null;

    /**
     * Service lifecycle state machine.
     * 
     * <ul>
     *   <li>{@link #UNINITIALIZED} -- initial state; no resolution available</li>
     *   <li>{@link #INITIALIZING} -- init is running; components are being wired</li>
     *   <li>{@link #READY} -- init completed; resolution enabled</li>
     * </ul>
     * 
     * <p>State transitions are triggered by {@link InitTask#execute()} on success
     * and by {@link #init(Context, ConfigOptions)} before scheduling an InitTask.</p>
     */
    public interface ServiceState {
        /** Initial state; no resolution available. */
        int UNINITIALIZED = 0;
        /** Initialization is in progress on a background thread. */
        int INITIALIZING = 1;
        /** Initialization complete; resolution enabled. */
        int READY = 2;
    }
    
    /**
     * Created in the constructor and handed this manager, so it exists before init; InitTask later
     * initialises and starts it.
     */
    private final ConfigManager configManager;
    private final ExecutorService executor;
    /**
     * Written by InitTask on an executor thread and read on caller threads, so it is volatile and
     * every entry point re-reads it.
     */
    private volatile int state = ServiceState.UNINITIALIZED;
    private ConfigOptions options;
    /**
     * Stays null until InitTask.execute assigns it, so only code reached after a READY check may
     * use it.
     */
    private HttpDispatcher requestDispatcher;
    /**
     * Assigned only near the end of InitTask.execute; getDnsCache returns null before that.
     */
    private DnsCache dnsCache;
    private Context appContext;
    private String appId;
    /**
     * Built in InitTask from the config; the network-change callbacks mutate it, and collector
     * init and the dispatcher both receive it.
     */
    private ParamSource ipStore; // params store
    private BaseCollector collector;
    private DegradationFilter degradationFilter;
    private LocalStorage storage;

    /**
     * When non-null, it receives the current Config at the start of every doLookup and
     * doLookupAsync call.
     */
    private ApiInterface apiInterface;

    //当前最大并发的线程数
    private int maxConcurrent = 16;

    /**
     * Tasks waiting for a free slot, in arrival order; guarded together with runningTasks by this
     * manager's monitor.
     */
    private final Deque<BaseTask> pendingTasks = new ArrayDeque<>();
    /**
     * Tasks handed to the executor and not yet reported to pollNext; its size is compared with
     * maxConcurrent to admit new work.
     */
    private final Deque<BaseTask> runningTasks = new ArrayDeque<>();

    /**
     * The cached pool does not limit threads itself; the concurrency cap comes from the running
     * and pending queues.
     */
    public DnsManager(){
        executor = ThreadPools.newCachedThreadPool();
        this.configManager = new ConfigManager(this);
    }

    /**
     * 初始化
     * @param context 上下文
     * @param options 配置，为空时使用默认配置
     * @return context为空时返回false
     */
    public boolean init(Context context, ConfigOptions options) {
        // With no options, a default built with sensitive flag 0 is used and its collector is
        // taken, and appId stays unset; otherwise appId and collector come from the given options.
        if(options == null) {
            collector = (this.options = new ConfigOptions.Builder().setSensitiveFlag(0).build()).getCollector();
        } else {
            this.options = options;
            appId = options.getAppId();
            collector = options.getCollector();
        }

        // Options and collector are already stored at this point, even though a null context makes
        // init fail.
        if(context == null) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 72),
                    StringDecoder.decodeString(new byte[]{}, 106));
            return false;
        }

        // The manager keeps the application context when one exists, and uses the given context
        // directly otherwise.
        if(context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }

        // A repeated call returns true without scheduling another InitTask, but the options,
        // appId, collector and appContext assignments above have already replaced the earlier
        // values.
        if(state != ServiceState.UNINITIALIZED) {
            if(Logger.sVerbose) {
                Logger.info(TextDecoder.decodeString(new byte[]{}, 174),
                        TextDecoder.decodeString(new byte[]{}, 145));
            }
            return true;
        }

        // Set before the task is submitted, so a second init call arriving now takes the
        // early-return branch.
        state = ServiceState.INITIALIZING;
        Logger.init(appContext, false);
        storage = new LocalStorage(appContext);
        // The task gets the caller's original context, which it uses only for the package name in
        // its final log line.
        executor.execute(new InitTask(this, TextDecoder.decodeString(new byte[]{}, 12), new Object[0], context));
        return true;
    }

    /**
     * Runs the task right away while below the concurrency limit, otherwise queues it.
     */
    @Override
    public void enqueue(final BaseTask request) {
        // Admission under the monitor: with maxConcurrent 16 and 16 tasks running, a 17th goes to
        // pendingTasks until pollNext frees a slot.
        synchronized (this) {
            if(runningTasks.size() < maxConcurrent) {
                runningTasks.add(request);
                executor.execute(request);
            } else {
                pendingTasks.add(request);
            }
        }
    }

    /**
     * The argument is dropped unless verbose logging is on at the moment of the call.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        // 仅在verbose模式下设置测试接口
        if(Logger.sVerbose) {
            this.apiInterface = apiInterface;
        }
    }

    /**
     * Uses flags 14 with sourced true, so the given ips travel with the request as source IPs. A
     * null result fails with code 6, an empty record fails with the result's own code and message,
     * and otherwise a DnsResult with code 0 is delivered.
     */
    public void lookupAsync(final String hostname,String[] ips,DnsCallback<DnsResult> callback) {
        doLookupAsync(hostname,14,true,ips, callback, new ResultCallback<LookupResult>() {
            @Override
            public void onResult(LookupResult result) {
                if(result == null) {
                    // null result
                    callback.failed(6,
                        TextDecoder.decodeString(new byte[]{}, 9) + hostname);
                } else if(result.getRecord() == null || result.getRecord().isEmpty()) {
                    // empty IP list
                    callback.failed(result.getCode(), result.getMsg());
                } else {
                    // success
                    DnsResult dnsResult = new DnsResult(result.getRecord());
                    dnsResult.setCode(0).setMsg(
                        StringDecoder.decodeString(new byte[]{}, 74));
                    callback.succeed(dnsResult);
                }
            }
        });

    }

    /**
     * 异步执行请求入口
     * @param hostname 请求的域名
     * @param callback 回调
     */
    public void lookupAsync(final String hostname, final Callback callback) {
        // Callback variant: a null result fails with code 6, an empty record fails with code 5,
        // and success delivers the raw IP array rather than a DnsResult.
        doLookupAsync(hostname,14,false,null, callback, new ResultCallback<LookupResult>() {
            @Override
            public void onResult(LookupResult result) {
                if(result == null) {
                    // null result
                    callback.failed(6,
                        TextDecoder.decodeString(new byte[]{}, 133) + hostname);
                } else if(result.getRecord() == null || result.getRecord().isEmpty()) {
                    // empty IP list
                    callback.failed(5,
                        TextDecoder.decodeString(new byte[]{}, 17) + hostname);
                } else {
                    // success
                    String[] iplist = result.getRecord().getIps();
                    callback.succeed(iplist);
                }
            }
        });
    }

    /**
     * The caller's flags decide two things downstream: bit value 2 lets non-white-listed hosts
     * proceed, and a value of exactly 4 asks for HTTP-only. With flags 4, a non-white-listed host
     * fails with code 7.
     */
    public void lookupAsync(final String hostname, final int flags, final Callback callback) {
        doLookupAsync(hostname, flags, false, null, callback, new ResultCallback<LookupResult>() {
            @Override
            public void onResult(LookupResult result) {
                if(result == null) {
                    // null result
                    callback.failed(6,
                        StringDecoder.decodeString(new byte[]{}, 172) + hostname);
                } else if(result.getRecord() == null || result.getRecord().isEmpty()) {
                    // empty IP list
                    callback.failed(5,
                        StringDecoder.decodeString(new byte[]{}, 128) + hostname);
                } else {
                    // success
                    String[] iplist = result.getRecord().getIps();
                    callback.succeed(iplist);
                }
            }
        });
    }

    /**
     * Same result mapping as the sourced DnsResult variant, but without source IPs.
     */
    public void lookupAsync(final String hostname, final DnsCallback<DnsResult> callback) {
        doLookupAsync(hostname, 14, false, null, callback, new ResultCallback<LookupResult>() {
            @Override
            public void onResult(LookupResult result) {
                if(result == null) {
                    // null result
                    callback.failed(6,
                        StringDecoder.decodeString(new byte[]{}, 138) + hostname);
                } else if(result.getRecord() == null || result.getRecord().isEmpty()) {
                    // empty IP list
                    callback.failed(result.getCode(), result.getMsg());
                } else {
                    // success
                    DnsResult dnsResult = new DnsResult(result.getRecord());
                    dnsResult.setCode(0).setMsg(
                        TextDecoder.decodeString(new byte[]{}, 248));
                    callback.succeed(dnsResult);
                }
            }
        });
    }

    /**
     * 同步请求域名
     * @param hostname 请求的域名
     * @return 结果ip列表
     */
    public String[] lookupIps(final String hostname) {
        // Blocks the calling thread until the dispatcher returns; any null or empty outcome
        // becomes a zero-length array, so the method never returns null.
        LookupResult dnsResult = doLookup(hostname,14,false,null);
        if(dnsResult == null || dnsResult.getRecord() == null || dnsResult.getRecord().isEmpty()) {
            return new String[0];
        }

        return dnsResult.getRecord().getIps();
    }

    /**
     * 同步请求域名
     * @param hostname 请求的域名
     * @return 解析结果
     */
    public DnsResult resolveHost(final String hostname) {
        // A non-null result yields either an empty DnsResult that keeps the lookup's code and
        // message, or a full one with code 0.
        LookupResult dnsResult = doLookup(hostname,14,false,null);
        if(dnsResult != null) {
            if(dnsResult.getRecord() == null || dnsResult.getRecord().isEmpty()) {
                final DnsResult result = new DnsResult(hostname, new String[0]);
                result.setCode(dnsResult.getCode()).setMsg(dnsResult.getMsg());
                return result;
            } else {
                final DnsResult dnsResultCallback = new DnsResult(dnsResult.getRecord());
                dnsResultCallback.setCode(0).setMsg(
                    TextDecoder.decodeString(new byte[]{}, 22));
                return dnsResultCallback;
            }

        }
        // doLookup returns null when not READY, when the host is rejected, when a non-white-listed
        // host lacks flag 2, when HTTP-only is refused, or on IOException; all of these produce
        // DnsResult.empty.
        return DnsResult.empty(hostname);
    }

    /**
     * Example: flags 1 gives (1 & 2) == 0, so a non-white-listed host gets an empty array; for a
     * white-listed host, 1 & 0xe sends flags 0.
     */
    public String[] lookupIps(final String hostname, final int flags) {
        LookupResult dnsResult = doLookup(hostname,flags,false,null);
        if(dnsResult == null || dnsResult.getRecord() == null || dnsResult.getRecord().isEmpty()) {
            return new String[0];
        }

        return dnsResult.getRecord().getIps();
    }

    /**
     * Blocking counterpart of the sourced lookupAsync: flags 14 with the given sources attached.
     */
    public DnsResult resolveWithSources(String hostname, String[] sources) {
        LookupResult dnsResult = doLookup(hostname, 14, true, sources);
        if(dnsResult != null) {
            if(dnsResult.getRecord() == null || dnsResult.getRecord().isEmpty()) {
                final DnsResult result = new DnsResult(hostname, new String[0]);
                result.setCode(dnsResult.getCode()).setMsg(dnsResult.getMsg());
                return result;
            } else {
                final DnsResult dnsResultCallback = new DnsResult(dnsResult.getRecord());
                dnsResultCallback.setCode(0).setMsg(
                    StringDecoder.decodeString(new byte[]{}, 172));
                return dnsResultCallback;
            }

        }
        return DnsResult.empty(hostname);
    }

    @Override
    public void preloadHost(String hostname) {
        // Preload runs synchronously on the caller's thread; its result is only logged, never
        // returned.
        if(state != ServiceState.READY) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 6),
                        TextDecoder.decodeString(new byte[]{}, 205) + hostname
                                + StringDecoder.decodeString(new byte[]{}, 163));
            }
            return;
        }

        if(TextUtils.isEmpty(hostname)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 236), StringDecoder.decodeString(new byte[]{}, 92));
            }
            return;
        }

        // A null callback makes the gate return its verdict without reporting a failure code.
        if(shouldRejectHost(hostname, null)) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 19),
                        StringDecoder.decodeString(new byte[]{}, 106) + hostname);
            }
            return;
        }

        // Unlike the lookup paths, the request is used as an HttpRequest here, and no source, flag
        // or HTTP-only settings are applied.
        final HttpRequest request = requestDispatcher.createRequest(hostname);
        
        final boolean inWhiteList = isInWhiteList(hostname, configManager.getConfig());
        // Preload has no flags, so a non-white-listed host is still dispatched, only with fallback
        // set.
        if(!inWhiteList) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 238),
                        StringDecoder.decodeString(new byte[]{}, 135) + hostname
                                + StringDecoder.decodeString(new byte[]{}, 238));
            }
            request.setFallback(true);
        }
        
        try {
            // A new TraceCollector wraps the current collector for each dispatch; the collector
            // may be null if none was configured.
            final LookupResult result = (LookupResult) requestDispatcher.dispatch(DnsManager.this,request, new TraceCollector(collector)).execute();
            if(result != null && result.getRecord() != null) {
                if(!result.getRecord().isEmpty()) {
                    if(Logger.sVerbose) {
                        Logger.info(TextDecoder.decodeString(new byte[]{}, 38),StringDecoder.decodeString(new byte[]{}, 105).concat(hostname));
                    }
                } else {
                    if(Logger.sVerbose) {
                        Logger.error(StringDecoder.decodeString(new byte[]{}, 163),TextDecoder.decodeString(new byte[]{}, 88).concat(hostname));
                    }
                }
            } else {
                if(Logger.sVerbose) {
                    Logger.error(TextDecoder.decodeString(new byte[]{}, 175),TextDecoder.decodeString(new byte[]{}, 112).concat(hostname));
                }
            }
        } catch (IOException e) {
            // This IOException is logged whether or not verbose logging is on, unlike the lookup
            // paths.
            Logger.error(TextDecoder.decodeString(new byte[]{}, 97),StringDecoder.decodeString(new byte[]{}, 197).concat(hostname)
                    .concat(TextDecoder.decodeString(new byte[]{}, 160)).concat(e.toString()));
        }
    }

    /**
     * 设置降级过滤器
     * @param dnsDegradationFilter 降级过滤器
     */
    public void setDegradationFilter(DegradationFilter dnsDegradationFilter) {
        // May be null; shouldRejectHost checks for that, and a new filter applies from the next
        // lookup.
        this.degradationFilter = dnsDegradationFilter;
    }

    /**
     * 设置配置
     * @param options 配置
     */
    public void setOptions(ConfigOptions options) {
        // options must be non-null because its sensitive flag is read at once; a nonzero flag
        // passes true when the network description is refreshed.
        this.options = options;
        NetworkState.refreshNetworkDescription(appContext, options.getSensitiveFlag() != 0);
    }

    /**
     * 设置统计收集器
     */
    public void setCollector(BaseCollector collector) {
        // The field is replaced even on the early returns below, so a collector set before init is
        // still picked up by InitTask.
        this.collector = collector;
        // 验证环境
        if(appContext == null) {
            // Before init has stored a context there is nothing to initialise the collector with.
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 95),StringDecoder.decodeString(new byte[]{}, 164));
            }
            return;
        }

        if(collector == null) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 225),StringDecoder.decodeString(new byte[]{}, 77));
            }

            return;
        }

        // ipStore is still null if this runs before InitTask has finished.
        this.collector.init(appContext,configManager.getConfig(),ipStore);
    }

    /***
     * 按照目标主机名执行请求任务
     * @param hostname 请求的主机名，格式为{hostname}
     * @param flags 访问flags
     * @param sourced 是否携带源ip
     * @param source 源ip值
     * @return 主机名和ip地址列表的KV对象实例
     */
    private LookupResult doLookup(final String hostname, final int flags, boolean sourced, String[] source) {

        // Returning null here makes every blocking public caller fall back to its empty result.
        if(state != ServiceState.READY) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 16),
                        StringDecoder.decodeString(new byte[]{}, 230) + hostname + TextDecoder.decodeString(new byte[]{}, 122));
            }
            return null;
        }
        
        final Config config = configManager.getConfig();
        // Test hook: it sees the Config fetched before any sync below.
        if(apiInterface != null) {
        	apiInterface.doRequestIpsByHostSync(config);
        }

        // Sync is triggered before the host gate, so even a rejected hostname can start a config
        // sync.
        if(configManager.needsSync()) {
            configManager.sync();
        }

        // No callback is passed, so rejections surface only as a null return.
        if(shouldRejectHost(hostname, null)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 15) + hostname
                        + TextDecoder.decodeString(new byte[]{}, 67));
            }
            return null;
        }

        // Cast to HttpResponse so the source, HTTP-only, header and flag setters below are
        // available.
        final HttpResponse request = (HttpResponse) requestDispatcher.createRequest(hostname);
        if(sourced) {
            request.setIncludeSources(true);
            request.setSourceIps(source);
        }

        // Uses the Config fetched at the start of this call, before sync ran.
        final boolean inWhiteList = isInWhiteList(hostname, config);
        if(!inWhiteList) {
            final boolean verbose = Logger.sVerbose;
            if(verbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 27), StringDecoder.decodeString(new byte[]{}, 244) + hostname
                                    + TextDecoder.decodeString(new byte[]{}, 2));
            }
            request.setFallback(true);
            // Example: flags 14 gives 14 & 2 = 2, so the lookup continues as a fallback request;
            // flags 4 gives 0 and returns null. As a result, flags 4 reaches the HTTP-only branch
            // only for white-listed hosts.
            if((flags & 2) == 0) {
                if(verbose) {
                    Logger.error(StringDecoder.decodeString(new byte[]{}, 216),
                            StringDecoder.decodeString(new byte[]{}, 69));
                }
                return null;
            }
        }

        // 判断请求类型，若只能使用HTTP，判断配置接口是否允许
        if(flags == 4) {
            // Exact equality: flags 6 does not trigger HTTP-only handling even though it contains
            // bit value 4.
            if(!config.isAllowHttpOnly()) {
                if(Logger.sVerbose) {
                    Logger.error(TextDecoder.decodeString(new byte[]{}, 203),
                            TextDecoder.decodeString(new byte[]{}, 248));
                }
                return null;
            }
            request.setHttpOnly(true);
            
            // Only provider 1 gets the extra header on HTTP-only requests.
            if(config.getProvider() == 1) {
                request.addHeader(TextDecoder.decodeString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 117));
            }
        }
        // Masking with 0xe clears the lowest bit: 15 becomes 14, 5 becomes 4, and 14 is unchanged.
        request.setFlags(flags & 0xe);
        
        try {
            // execute blocks this thread; the result is returned even when its record is empty, so
            // callers tell empty apart from null.
            final LookupResult result = (LookupResult) requestDispatcher.dispatch(DnsManager.this,request, new TraceCollector(collector)).execute();
            if(Logger.sVerbose) {
                if(result != null && result.getRecord() != null) {
                    if(!result.getRecord().isEmpty()) {
                        Logger.info(TextDecoder.decodeString(new byte[]{}, 212),
                                StringDecoder.decodeString(new byte[]{}, 174).concat(hostname)
                                        .concat(StringDecoder.decodeString(new byte[]{}, 205)));
                    } else {
                        Logger.error(StringDecoder.decodeString(new byte[]{}, 92),TextDecoder.decodeString(new byte[]{}, 83).concat(hostname)
                                .concat(StringDecoder.decodeString(new byte[]{}, 204)));
                    }
                } else {
                    Logger.error(TextDecoder.decodeString(new byte[]{}, 159),TextDecoder.decodeString(new byte[]{}, 40).concat(hostname)
                            .concat(StringDecoder.decodeString(new byte[]{}, 232)));
                }
            }

            return result;
        } catch (IOException e) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 191),TextDecoder.decodeString(new byte[]{}, 113).concat(hostname)
                        .concat(StringDecoder.decodeString(new byte[]{}, 54)).concat(e.toString()));
            }

            // An IOException becomes null, which callers treat the same as not-ready or rejected.
            return null;
        }
    }

    /**
     * 按照目标主机名执行请求任务
     *
     * @param callback   请求回调函数
     * @param hostname 请求的主机名，格式为{hostname}
     * @param sourced 是否携带源ip信息
     * @param sources 源ip列表
     */
    private void doLookupAsync(final String hostname, final int flags, boolean sourced, String[] sources,
                               final Callback callback, final ResultCallback<LookupResult> resultCallback) {

        // With no callback there is nowhere to report, so the lookup is dropped and resultCallback
        // never runs.
        if(callback == null) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 165),
                        StringDecoder.decodeString(new byte[]{}, 133) + hostname + TextDecoder.decodeString(new byte[]{}, 185));
            }
            return;
        }

    	if(state != ServiceState.READY) {
            if(Logger.sVerbose) {
                Logger.error(TextDecoder.decodeString(new byte[]{}, 54),
                        StringDecoder.decodeString(new byte[]{}, 128) + hostname
                                + StringDecoder.decodeString(new byte[]{}, 78));
            }
            // The not-ready failure uses code 0, distinct from the 3, 4, 6 and 7 codes used by the
            // other failure paths.
            callback.failed(0, StringDecoder.decodeString(new byte[]{}, 218) + hostname);
            return;
        }
        
        final Config config = configManager.getConfig();
        if(apiInterface != null) {
        	apiInterface.doRequestIpsByHostAsync(config);
        }

        if(configManager.needsSync()) {
            configManager.sync();
        } else {
            if(Logger.sVerbose) {
                Logger.info(TextDecoder.decodeString(new byte[]{}, 118), StringDecoder.decodeString(new byte[]{}, 11));
            }
        }

        // Here the gate receives the callback and reports code 3 for an invalid or IP-literal
        // host, or 4 for a degraded one, so this branch only returns.
        if(shouldRejectHost(hostname, callback)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 55),
                        TextDecoder.decodeString(new byte[]{}, 18) + hostname + StringDecoder.decodeString(new byte[]{}, 154));
            }
            return;
        }

        final HttpResponse request = (HttpResponse) requestDispatcher.createRequest(hostname);
        if(sourced) {
            request.setIncludeSources(true);
            request.setSourceIps(sources);
        }
        
        final boolean inWhiteList = isInWhiteList(hostname, config);
        if(!inWhiteList) {
            final boolean verbose = Logger.sVerbose;
            if(verbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 93),
                        StringDecoder.decodeString(new byte[]{}, 23) + hostname
                                + StringDecoder.decodeString(new byte[]{}, 229));
            }
            request.setFallback(true);
            
            if((flags & 2) == 0) {
                if(verbose) {
                    Logger.error(StringDecoder.decodeString(new byte[]{}, 140),
                            TextDecoder.decodeString(new byte[]{}, 229));
                }

                // Code 7 covers both a non-white-listed host without flag 2 and an HTTP-only
                // request the config does not allow.
                callback.failed(7,
                        TextDecoder.decodeString(new byte[]{}, 218));
                return;
            }
        }

        // 判断请求类型，若只能使用HTTP，判断配置接口是否允许
        if(flags == 4) {
            if(!config.isAllowHttpOnly()) {
                if(Logger.sVerbose) {
                    Logger.error(TextDecoder.decodeString(new byte[]{}, 129),
                            StringDecoder.decodeString(new byte[]{}, 43));
                }

                callback.failed(7,
                        TextDecoder.decodeString(new byte[]{}, 236));
                return;
            }
            request.setHttpOnly(true);
            
            if(config.getProvider() == 1) {
                request.addHeader(TextDecoder.decodeString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 15));
            }
        }
        request.setFlags(flags & 0xe);

    	// Async dispatch: the listener's succeed hands even null or empty results to
    	// resultCallback, which each public overload maps to its own callback codes.
    	requestDispatcher.dispatch(DnsManager.this,request, new TraceCollector(collector)).enqueue(new ResultListener<LookupResult>() {

            @Override
            public void succeed(LookupResult result) {
                if(Logger.sVerbose) {
                    if(result == null) {
                        Logger.error(TextDecoder.decodeString(new byte[]{}, 0),
                                StringDecoder.decodeString(new byte[]{}, 59) + hostname + StringDecoder.decodeString(new byte[]{}, 12));
                    } else if(result.getRecord() != null && !result.getRecord().isEmpty()) {
                        Logger.info(StringDecoder.decodeString(new byte[]{}, 135),
                                StringDecoder.decodeString(new byte[]{}, 182) + hostname + StringDecoder.decodeString(new byte[]{}, 158));
                    } else {
                        Logger.error(TextDecoder.decodeString(new byte[]{}, 82),
                                TextDecoder.decodeString(new byte[]{}, 88) + hostname + TextDecoder.decodeString(new byte[]{}, 108));
                    }
                }

                // Every caller in this class passes a non-null resultCallback; the check only
                // guards the path.
                if(resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }

            @Override
            public void failed(int code, String msg) {
                if(Logger.sVerbose) {
                    Logger.error(TextDecoder.decodeString(new byte[]{}, 250),
                            TextDecoder.decodeString(new byte[]{}, 12) + hostname + StringDecoder.decodeString(new byte[]{}, 255) + code
                                    + StringDecoder.decodeString(new byte[]{}, 24) + msg);
                }

                // The dispatcher's own code and message are only logged; the caller always sees
                // code 6.
                callback.failed(6,
                    StringDecoder.decodeString(new byte[]{}, 194) + hostname);
            }
        });
    }

    @Override
    public DnsCache getDnsCache() {
        return dnsCache;
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public HttpDispatcher getRequestDispatcher() {
        return requestDispatcher;
    }

    @Override
    public LocalStorage getStorage() {
        return storage;
    }

    @Override
    public ProcessInfo getProcessInfo() {
        // A new ProcessInfo is built on each call from the stored application context, which is
        // null before init.
        return new ProcessInfo(appContext);
    }

    @Override
    public void onStatsEvent(BaseRequest baseRequest) {

    }

    /**
     * 初始化操作
     */
    public static class InitTask extends BaseTask {

        /**
         * Used only to read the package name for the completion log.
         */
        private final Context context;
        private final DnsManager manager;

        public InitTask(DnsManager manager, String name, Object[] params, Context context) {
            super(name, params);
            this.manager = manager;
            this.context = context;
        }

        @Override
        public void execute() {
            // Config must be initialised first because the params store, the dispatcher and the
            // collector all read its Config, and the dispatcher also needs ipStore.
            manager.configManager.init(manager.appContext, manager.appId);

            manager.ipStore = new RequestParams(manager.appContext,manager.appId
                    , manager.configManager.getConfig());
            manager.requestDispatcher = new HttpDispatcher(manager.configManager.getConfig(), manager.ipStore);

            // The collector is optional; when present it is initialised with the same config and
            // params store as the dispatcher.
            if(manager.collector != null) {
                manager.collector.init(manager.appContext
                        , manager.configManager.getConfig(), manager.ipStore);
            }

            // init network listener
            new NetworkChangeListener(manager.appContext).register(new NetworkChangeListener.OnNetworkChangedListener() {
                @Override
                public void onWifiConnected() {
                    // On Wi-Fi, the server-node check status is reset and the fallback block list
                    // refreshed for the new network.
                    manager.ipStore.setServerNodesCheckStatus(false);
                    manager.ipStore.updateFallbackBlockList();
                }

                @Override
                public void on4GConnected() {
                    // Cellular connections get the same reset as Wi-Fi.
                    manager.ipStore.setServerNodesCheckStatus(false);
                    manager.ipStore.updateFallbackBlockList();
                }

                @Override
                public void onNoneConnected() {
                    // With no connection, the unavailable-IP records and the host block list are
                    // cleared.
                    manager.ipStore.clearUnAvailableIPs();
                    manager.ipStore.clearHostsBlockList();
                }
            });


            // init DNS cache
            manager.dnsCache = new DnsCache(manager.appContext,manager.appId, manager);

            // start to sync config
            manager.configManager.start();
            
            // Set last, after every component is assigned; as a volatile write it makes those
            // assignments visible to any thread that reads READY.
            manager.state = ServiceState.READY;

            String logBuilder = TextDecoder.decodeString(new byte[]{}, 63) +
                    AppPackageInfo.getPackageOrDefault(context, manager.appId);

            Logger.info(StringDecoder.decodeString(new byte[]{}, 148), logBuilder);
        }
    }

    /**
     * Called when a task is done; starts queued tasks while below the concurrency limit.
     */
    @Override
    public synchronized void pollNext(BaseTask finished){
        // Example: limit 16, 16 running and 3 pending; one finishes, leaving 15, one pending task
        // starts, the count is back at 16 and the loop stops with 2 still queued.
        runningTasks.remove(finished);
        if(runningTasks.size() >= maxConcurrent) {
            return;
        }
        if(pendingTasks.isEmpty()) {
            return;
        }
        // Pending tasks start in FIFO order and are removed from the queue before being submitted.
        Iterator<BaseTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            BaseTask next = iterator.next();
            iterator.remove();
            runningTasks.add(next);
            executor.execute(next);
            if(runningTasks.size() >= maxConcurrent) {
                return;
            }
        }
    }

    /**
     * Checks run in a fixed order: invalid hostname, then IP literal (both code 3), then the
     * optional degradation filter (code 4); the first match rejects, and each failure is reported
     * only when a callback is given.
     */
    private boolean shouldRejectHost(String hostname, Callback callback) {
        if(!HttpDnsUtils.isValidHostname(hostname)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 53),
                        TextDecoder.decodeString(new byte[]{}, 5) + hostname);
            }

            if(callback != null) {
                callback.failed(3,
                        StringDecoder.decodeString(new byte[]{}, 110));
            }
            return true;
        }

        if(HttpDnsUtils.isIpAddress(hostname)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 3),
                    StringDecoder.decodeString(new byte[]{}, 40) + hostname);
            }
            if(callback != null) {
                callback.failed(3,
                        StringDecoder.decodeString(new byte[]{}, 200));
            }
            return true;
        }

        if(degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(hostname)) {
            if(Logger.sVerbose) {
                Logger.error(StringDecoder.decodeString(new byte[]{}, 169),
                        StringDecoder.decodeString(new byte[]{}, 23) + hostname);
            }

            if(callback != null) {
                callback.failed(4,
                        StringDecoder.decodeString(new byte[]{}, 189));
            }
            return true;
        }

        return false;
    }

    /**
     * An empty white list means no host is white-listed, so every lookup goes out as fallback and
     * depends on flag 2.
     */
    private boolean isInWhiteList(String hostname, Config config) {
    	List<String> whiteList = config.getWhiteList();
    	// getWhiteList must return a non-null list, or this call throws.
    	if(whiteList.isEmpty()) {
    		return false;
    	}
    	
    	for(String whiteHostname : whiteList) {
    		if(TextUtils.isEmpty(whiteHostname)) {
    			continue;
    		}
    		
    		// Entries starting with a fixed prefix get another fixed string prepended before
    		// matching.
    		if(whiteHostname.startsWith(TextDecoder.decodeString(new byte[]{}, 110))) {
    			whiteHostname = StringDecoder.decodeString(new byte[]{}, 22).concat(whiteHostname);
    		}
    		
    		// Matches either the trimmed entry exactly or the entry as a regular expression over
    		// the whole hostname; as a regex, a dot in an entry matches any character.
    		if(whiteHostname.trim().equals(hostname) || hostname.matches(whiteHostname)) {
    			return true;
    		}
    	}
    	
    	return false;
    }
}
