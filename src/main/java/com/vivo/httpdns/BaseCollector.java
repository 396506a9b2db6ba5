package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.collector.DnsResponse;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

/**
 * Receives the trace of each lookup (TraceCollector hands it a DnsResponse); the host app supplies one.
 */
public abstract class BaseCollector {

    public abstract void init(Context context, Config config, ParamSource params);

    public abstract void dealEvent(DnsResponse response);
}
