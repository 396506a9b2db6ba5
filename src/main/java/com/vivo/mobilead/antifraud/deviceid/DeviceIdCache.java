package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.HashUtils;

/**
 * The device's ids as the server is asked with them: the ids the local stores hold (DeviceIds) and the vendor's
 * id (DeviceInfoCollector), gathered in one DeviceInfo.
 */
public class DeviceIdCache {
    private static final DeviceIdCache INSTANCE = new DeviceIdCache();

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }

    /** The first id a local store holds, or "". */
    public String getCachedDeviceId() {
        return DeviceIds.getInstance().readFirst();
    }

    /**
     * The query as JSON. The flags (1: debug, 2: the server's collecting switch) are the callers'; where the
     * query carries them is hidden.
     */
    public String buildQuery(int flags) {
        DeviceInfo info = new DeviceInfo();
        try {
            DeviceIds.getInstance().fillInfo(info);
        } catch (Exception ignored) {
        }
        info.setUidId(new DeviceInfoCollector(AppContextHolder.context).getDeviceId());
        return HashUtils.serialize(info).toString();
    }
}
