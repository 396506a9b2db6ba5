package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.report.StatReporter;

/**
 * Reports how the client was loaded and how its upgrades went.
 */
public class StabilityReporter {

    /** degradeCode: 0 plug-in client, 1 plug-in not tried, 2 plug-in unavailable, 3 loading timed out. */
    public static void record(Context context, int degradeCode, StabilityRecord record) {
        StatReporter.reportParams(context, "clientLoad", String.valueOf(degradeCode), String.valueOf(record));
    }

    public static void report(Context context, int code, String moduleName, int type) {
        StatReporter.reportParams(context, "module", String.valueOf(code), moduleName, String.valueOf(type));
    }

    public static void recordUpgradeVersion(Context context, String version) {
        StatReporter.reportParams(context, "upgradeVersion", version);
    }

    public static void reportUpgradeResult(Context context, int failed, int code, String message) {
        StatReporter.reportParams(context, "upgrade", String.valueOf(failed), String.valueOf(code), message);
    }
}
