/*
 * Keeps DNS cache entries in a concurrent in-memory map keyed by token, backed by a
 * DnsCacheDatabase store. Construction builds the store and queues a first task on a single daemon
 * worker thread. That task deletes expired rows, loads the rest into memory, then removes entries
 * that HttpDnsUtils.filterIps rejects against the config's error IP rules from both map and store.
 * putRecord updates the map at once and queues the database write on the same worker, so writes
 * run after that first load, in submission order. Until the load finishes, getRecord sees only
 * entries put directly.
 */
package com.vivo.httpdns.database;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.device.AppPackageInfo;
import com.vivo.httpdns.device.HttpDnsUtils;
import com.vivo.httpdns.device.ProcessInfo;
import com.vivo.httpdns.engine.BaseTask;
import com.vivo.httpdns.engine.DnsProvider;
import com.vivo.httpdns.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DnsCache {
    private static final String TAG = null;

    private final boolean enabled = true;
    private final ConcurrentHashMap<String, DnsCacheEntry> records = new ConcurrentHashMap<>();//支持并发
    private ThreadPoolExecutor executor;
    private final DnsCacheDatabase store;


    public DnsCache(Context context, String hostname, DnsProvider provider) {
        final ProcessInfo pi = provider.getProcessInfo();
        final String mainpkg = AppPackageInfo.filterForeignPackage(context, hostname);

        // The store must exist before scheduleSync, because the first queued task reads and prunes
        // it.
        store = new DnsCacheDatabase(context, pi.getProcessSuffix(), mainpkg);

        scheduleSync(provider.getConfigManager().getConfig());
    }

    //清理缓存
    public static void syncConfig(DnsCache cache, Config config) {
        cache.applyConfig(config);
    }

    private void applyConfig(Config config) {
        //清理数据库中过期的缓存
        final int affected = store.deleteExpired(config);
        if (Logger.sVerbose) {
            final String text = StringDecoder.decode(new byte[]{}, 165) + affected;
            Logger.info(StringDecoder2.decode(new byte[]{}, 75), text);
        }

        //从数据库中取出全部缓存
        final List<DnsCacheEntry> all = store.loadEntries();
        for (final DnsCacheEntry t : all) {
            if (t.getToken() != null) {//把上面数据库中取出缓存存到内存中
                // putIfAbsent keeps any entry already stored by putRecord, which is newer than the
                // database copy.
                records.putIfAbsent(t.getToken(), t);
            }
        }
        //收集未通过错误IP过滤规则的缓存
        final List<DnsCacheEntry> filterList = new ArrayList<>();
        for (final DnsCacheEntry t : all) {
            // Every loaded entry is checked, whether or not it entered the map; filterIps
            // returning false marks it for removal.
            if (!HttpDnsUtils.filterIps(t, config.getErrorIpsOrRegexs())) {
                filterList.add(t);
            }
        }

        //把这些缓存从内存记录列表和数据库中移除
        if (filterList.size() > 0) {
            for (final DnsCacheEntry t : filterList) {
                if (t.getToken() != null) {
                    // The two-argument remove drops the mapping only if it still holds this same
                    // object, so a newer entry put meanwhile survives.
                    records.remove(t.getToken(), t);
                }
            }

            store.deleteEntries(filterList);
        }

        if (Logger.sVerbose) {
            final String text = StringDecoder2.decode(new byte[]{}, 86) + records.size();
            Logger.info(StringDecoder.decode(new byte[]{}, 156), text);
        }
    }

    public static DnsCacheDatabase getStore(DnsCache cache) {
        return cache.store;
    }

    //创建单线程执行器并异步加载缓存
    private void scheduleSync(final Config config) {
        //核心与最大均为1个线程
        executor = new ThreadPoolExecutor(1, 1, 60L,
                TimeUnit.SECONDS,  //60秒内没有新任务进来,终止当前线程
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        final Thread t = new Thread(r, StringDecoder.decode(new byte[]{}, 75));
                        t.setDaemon(true);//把该线程标记为守护线程
                        return t;
                    }
                }

        );
        // With core timeout on, the lone thread exits after 60 idle seconds and a new one is
        // started for the next task; as a daemon it does not keep the JVM alive.
        executor.allowCoreThreadTimeOut(true);//设置核心线程超时
        //首次加载
        executor.execute(new BaseTask(StringDecoder2.decode(new byte[]{}, 79), new Object[0]) {
            @Override
            public void execute() {
                syncConfig(DnsCache.this, config);
            }
        });
    }

    public DnsCacheEntry getRecord(String token) {
        // ConcurrentHashMap rejects null keys, so null and empty tokens return null before
        // reaching it.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return records.get(token);
    }

    public void putRecord(final String token, final DnsCacheEntry entry) {
        // A null token or entry is ignored, since the map accepts neither.
        if (token == null || entry == null) {
            return;
        }

        final DnsCacheEntry old = records.put(token, entry);
        if (old != null) {
            // The replaced entry's sequence is copied onto the new one before the save is queued,
            // so the saved row keeps the old sequence value.
            entry.setSequence(old.getSequence());
        }

        //更新内存中缓存, 并异步写入数据库
        executor.execute(new BaseTask(StringDecoder.decode(new byte[]{}, 100), new Object[0]) {
            @Override
            public void execute() {
                // Runs on the worker thread and saves the entry object as it stands when the task
                // runs.
                getStore(DnsCache.this).saveEntry(entry);
            }
        });
    }
}
