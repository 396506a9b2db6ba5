/*
 * Sends one device-ID report over HTTP for an IdFetchTask. Each run refreshes the task's query
 * string and app key from its providers, builds a request config, and posts the query bytes. The
 * reply goes to the task's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager.IdFetchTask;
import com.vivo.mobilead.antifraud.net.HttpRequest;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.thread.PollingTask;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 设备ID上报任务
 */
public final class DeviceIdReportTask extends PollingTask {
    private IdFetchTask owner;
    /**
     * Only serial and priority reach the superclass. The other three arguments are replaced there
     * by false, 0 and false.
     */
    public DeviceIdReportTask(IdFetchTask owner, boolean serial, int priority, boolean b, long w, boolean limit) {
        super(serial, priority, false, 0L, false);
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Refreshing on every run means a resent report carries a freshly built query.
            if (IdFetchTask.getIdSource(owner) != null) {
                IdFetchTask.setResult(owner, IdFetchTask.getIdSource(owner).getQueryParams());
            }

            if (IdFetchTask.getProvider(owner) != null) {
                IdFetchTask.setAppKey(owner, IdFetchTask.getProvider(owner).getAppKey());
            }

            RequestConfig config = RequestConfig.create(IdFetchTask.getAppKey(owner), VivoAntiFraud.option.getPackageName(), VivoAntiFraud.option.getSdkVersion());
            // The flag is true when the query contains one fixed marker substring.
            boolean promptFlag = IdFetchTask.getResult(owner).contains(StringDecoder2.decode(new byte[]{}, 182));
            // The query goes out as bytes in a named charset. Any exception, including a null
            // result, ends the run without sending.
            new HttpRequest().setConfig(config).send(IdFetchTask.getResult(owner).getBytes(StringDecoder.decodeString(new byte[]{}, 243)), promptFlag, null, owner.callback);
        } catch (Exception ignored) {
        }
    }
}
