/*
 * Listens to the start, result and finish events of a chain of DNS tasks and keeps a RequestRecord
 * for each task whose name is in a fixed list. onStart pushes every task on a task stack, and for
 * tracked names it also pushes a new record that is kept in a list. onResult copies DNS result
 * data into the record on top of the record stack, and onFinish pops that record and computes its
 * durations. When the task stack empties, all collected records go to the collector as one
 * DnsResponse, unless a fallback in a DnsCacheInterceptor turned automatic reporting off. Start
 * and finish calls for tracked tasks must nest properly for the record stack to stay aligned.
 */
package com.vivo.httpdns.trace.collector;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.callback.TaskListener;
import com.vivo.httpdns.collector.DnsResponse;
import com.vivo.httpdns.collector.RequestRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.interceptor.ConnectInterceptor;
import com.vivo.httpdns.fetcher.cache.DnsCacheInterceptor;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.database.DnsCacheEntry;
import com.vivo.httpdns.result.DnsResult2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class TraceCollector implements TaskListener<DnsResult2> {
    private static final String LOG_TAG = null;
    private final BaseCollector collector;
    /**
     * 条目追踪
     */
    private final List<String> trackedNames;

    /**
     * 记录序号计数
     */
    private int activeCount = 0;
    /**
     * Every record created by this instance, in start order; this list is what reportEvents hands
     * over.
     */
    private final List<RequestRecord> records = new ArrayList<>();
    /**
     * Records of tracked tasks still running; the top one belongs to the innermost running tracked
     * task and receives onResult data.
     */
    private final Stack<RequestRecord> recordStack = new Stack<>();
    /**
     * All started but unfinished tasks, tracked or not; when it is empty, the outermost task has
     * finished.
     */
    private final Stack<Task<DnsResult2>> taskStack = new Stack<>();

    /**
     * The most recently finished record, whose total duration is subtracted when the next record
     * finishes.
     */
    private RequestRecord currentRecord;
    /**
     * 是否自动上报
     */
    private boolean autoReport = true;

    public TraceCollector(BaseCollector collector) {
        this.collector = collector;
        trackedNames = new ArrayList<>();
        // Only tasks whose getName equals one of these four strings get a record and timing.
        trackedNames.add(StringDecoder.decodeString(new byte[]{}, 240));
        trackedNames.add(StringDecoder.decodeString(new byte[]{}, 235));
        trackedNames.add(StringDecoder.decodeString(new byte[]{}, 89));
        trackedNames.add(StringDecoder2.decode(new byte[]{}, 63));
    }

    @Override
    public void onFinish(Task.Chain<DnsResult2> result, Task<DnsResult2> task) {
        if (Logger.sSwitchEnabled) {
            Logger.info(StringDecoder.decodeString(new byte[]{}, 134), StringDecoder.decodeString(new byte[]{}, 83) + task.getName());
        }
        // The task is removed by equality rather than popped, so a task that finishes out of order
        // is still taken off the stack.
        taskStack.remove(task);
        if (trackedNames.contains(task.getName())) {
            // Relies on the matching onStart having pushed a record; on an empty stack
            // java.util.Stack throws EmptyStackException.
            RequestRecord record = recordStack.pop();
            if (record != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // Total is the wall time since creation, and exclusive subtracts the total of the
                // record that finished just before. Example: a parent created at 1000 whose child
                // finished with total 30, and which itself finishes at 1100, gets total 100 and
                // exclusive 70. Both values replace any copied from the DNS result in onResult.
                record.setTotalDuration(currentTimeMillis - record.getCreateTime());
                long total = currentRecord != null ? currentRecord.getTotalDuration() : 0;
                record.setExclusiveDuration(currentTimeMillis - record.getCreateTime() - total);
                if (Logger.sSwitchEnabled) {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 75) + task.getName() +
                            StringDecoder2.decode(new byte[]{}, 216) + record.getExclusiveDuration());
                }
            }
            // This record becomes the one whose total the next finishing record subtracts.
            currentRecord = record;
            // Decrementing on finish lets sequential tracked tasks reuse the same index, so two
            // tasks run one after another both get index 1.
            activeCount--;
        }
        // Reporting happens only once no started task is left running, that is, after the
        // outermost task finishes.
        if (taskStack.isEmpty()) {
            if (autoReport) {
                reportEvents();
            }
        }
    }

    @Override
    public void onStart(Task.Chain<DnsResult2> result, Task<DnsResult2> task) {
        if (Logger.sSwitchEnabled) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decodeString(new byte[]{}, 236) + task.getName());
        }
        taskStack.add(task);
        if (trackedNames.contains(task.getName())) {
            // The constructor receives the count before the increment, but setIndex below replaces
            // it with the incremented count. The outermost tracked task therefore gets 1, and each
            // nested level gets one more.
            RequestRecord record = new RequestRecord(this.activeCount++, task.getName());
            // The context's response must be an HttpResponse, or the cast throws
            // ClassCastException.
            HttpResponse httpResponse = (HttpResponse) result.getContext().getResponse();
            Config config = result.getContext().getConfig();
            record.setIp(httpResponse.getIp())
                    .setDomain(task.getName())
                    .setScheme(config.isHttps() ? StringDecoder.decodeString(new byte[]{}, 151) : StringDecoder2.decode(new byte[]{}, 179))
                    .setScheme(httpResponse.getScheme())
                    .setErrorMsg(httpResponse.getErrorMsg())
                    .setIndex(activeCount);
            // The retry and fallback flags are read from the response as it stands when the task
            // starts.
            if (httpResponse.isRetry()) {
                record.setRetry(true);
            }
            // A fallback decides automatic reporting for the rest of this instance's life. A
            // fallback seen by a DnsCacheInterceptor turns reporting off, any other fallback turns
            // it back on, and tasks without a fallback leave it unchanged.
            if (httpResponse.isFallback()) {
                record.setFallback(true);
                if (task instanceof DnsCacheInterceptor) {
                    autoReport = false;
                } else {
                    autoReport = true;
                }
            }
            // The record is pushed for result and finish handling and also appended to records,
            // which keeps it for the report after it is popped.
            recordStack.add(record);
            records.add(record);
        }
    }

    @Override
    public void onResult(Task.Chain<DnsResult2> chain, Task<DnsResult2> task, DnsResult2 dnsResult) {
        // With no tracked task running, the result has no record to attach to, so it is only
        // logged.
        if (recordStack.isEmpty()) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 93), StringDecoder.decodeString(new byte[]{}, 237));
            return;
        }
        // The result goes to the innermost running tracked record, even when the reporting task
        // itself is untracked.
        RequestRecord record = recordStack.peek();
        if (dnsResult != null && record != null) {
            record.setPath(dnsResult.getPath());
            // This total is provisional, because onFinish overwrites it with the measured wall
            // time.
            record.setTotalDuration(dnsResult.getTotalDuration());
            // Only ConnectInterceptor results mark the record as detailed, which adds scheme and
            // error fields to its JSON, and only they set fromCache.
            if (task instanceof ConnectInterceptor) {
                record.setDetailed(true);
                record.setFromCache(dnsResult.isFromCache());
            }
            String hosts = "";
            DnsCacheEntry dnsCacheEntry = dnsResult.getCacheEntry();
            // The host list and exclusive duration are taken only when the result carries a cache
            // entry. The host string is the array in Arrays.toString form, for example two
            // addresses become "[a, b]".
            if (dnsCacheEntry != null) {
                hosts = Arrays.toString(dnsCacheEntry.getIps());
                record.setHost(hosts)
                        .setExclusiveDuration(dnsResult.getExclusiveDuration());
            }
            // A null task is logged under a fixed placeholder name instead of failing.
            String taskName = task != null ? task.getName() : StringDecoder2.decode(new byte[]{}, 249);
            if (Logger.sSwitchEnabled) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 242) + taskName +
                        StringDecoder2.decode(new byte[]{}, 161) + dnsResult.getExclusiveDuration() + StringDecoder2.decode(new byte[]{}, 130) +
                        dnsResult.getTotalDuration() + StringDecoder2.decode(new byte[]{}, 168) + dnsResult.isFromCache() + StringDecoder.decodeString(new byte[]{}, 107) +
                        dnsResult.getPath() + StringDecoder2.decode(new byte[]{}, 127) + hosts);
            }
        }
    }

    /**
     * 上报事件
     */
    private void reportEvents() {
        if (collector != null) {
            // All records collected by this instance are passed in a single response; with a null
            // collector nothing is reported.
            DnsResponse response = DnsResponse.create(StringDecoder.decodeString(new byte[]{}, 111), records);
            collector.dealEvent(response); // 将DnsResponse作为事件上报
        }
    }
}
