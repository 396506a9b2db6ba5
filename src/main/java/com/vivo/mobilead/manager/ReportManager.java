package com.vivo.mobilead.manager;

import android.text.TextUtils;

import com.vivo.mobilead.cache.AdRecord;
import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.request.HttpPinger;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the SDK's report records (tracking URLs) with HttpPinger. A record that can't be sent
 * stays in the pending-report store (CacheDatabase) until the network is back.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    private volatile boolean started;
    private final AtomicInteger handed = new AtomicInteger();
    private final AtomicInteger sent = new AtomicInteger();
    private final Map<String, Object> installSources = new ConcurrentHashMap<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Puts a value in place of each occurrence of its macro in a report URL. */
    public static String replaceMacro(String msg, String macro, String value) {
        if (msg == null || TextUtils.isEmpty(macro)) {
            return msg;
        }
        return msg.replace(macro, value == null ? "" : value);
    }

    public boolean isStarted() {
        return started;
    }

    /** How many records the reports handed in, and how many of them went out. */
    public int getHandedCount() {
        return handed.get();
    }

    public int getSentCount() {
        return sent.get();
    }

    /** The network is back: records reported from now on are sent at once. */
    public void startReporting() {
        started = true;
    }

    /** Sends every record the pending-report store holds; returns how many it read. */
    public int reportPending() {
        List<AdRecord> records = CacheDatabase.getInstance().queryAll();
        LogUtil.info(TAG, "pending reports: " + records.size());
        for (AdRecord record : records) {
            send(record);
        }
        return records.size();
    }

    public void report(final AdRecord record) {
        if (record == null) {
            return;
        }
        handed.incrementAndGet();
        ThreadUtils2.executeSerial(new SafeRunnable() {
            @Override
            public void safelyRun() {
                send(record);
            }
        });
    }

    /** Stores the record first, then sends it. */
    public void submit(AdRecord record) {
        if (record == null) {
            return;
        }
        CacheDatabase.getInstance().insert(record);
        report(record);
    }

    /** Sends one record; a sent record leaves the store (the reports store theirs before they hand them in). */
    boolean send(AdRecord record) {
        String url = record.getRawData();
        if (TextUtils.isEmpty(url)) {
            LogUtil.info(TAG, "report without a URL, not sent");
            return false;
        }
        boolean sent = started && new HttpPinger().ping(url);
        if (sent) {
            this.sent.incrementAndGet();
            CacheDatabase.getInstance().delete(record);
        }
        return sent;
    }

    /** Remembers which ad (its AdData) an app install came from, for the install report. */
    public void recordInstallSource(Object adData, String installPackage, String appId) {
        installSources.put(installPackage, adData);
    }

    public void reportError(Throwable e, boolean encrypt, String adLevel, String adType, String oId) {
        LogUtil.debugWithThrowable(TAG, "request error " + adLevel + " " + adType + " " + oId + " encrypt " + encrypt, e);
    }
}
