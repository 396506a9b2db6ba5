package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

/**
 * Reports the SDK's own failures: logged, and sent as a stat event.
 */
public class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private Context context;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** fatal: the failure ended a call of the game's. */
    public void report(Throwable throwable, boolean fatal) {
        LOG.e("CrashReporter", "fatal=" + fatal, throwable);
        if (context != null) {
            StatReporter.reportParams(context, "crash", String.valueOf(fatal), Log.getStackTraceString(throwable));
        }
    }
}
