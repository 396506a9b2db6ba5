/*
 * Keeps a network-corrected clock that can be read without blocking. syncTime runs on
 * TaskExecutor, asks each host in order through NtpClient, and on the first success records a
 * wall-clock base together with the elapsed-realtime moment it was taken. getSyncedDate then adds
 * the elapsed time since that moment to the base, or falls back to the device clock until a sync
 * has succeeded.
 */
package app.config.assets;

import android.os.SystemClock;

import app.security.decode.StringDecoder2;
import app.work.dispatch.TaskExecutor;

import java.util.Date;

public class NetworkTimeSync {
    public static NetworkTimeSync instance;
    public static String TAG = "DNTimeUtils";
    public long wallClockBase;
    public long elapsedBase;
    /**
     * Empty by default, so syncTime queries nothing and the clock stays unsynced until hosts are
     * assigned.
     */
    public String[] hosts = new String[]{};
    public boolean synced = false;

    public static NetworkTimeSync getInstance() {
        if (instance == null)
            instance = new NetworkTimeSync();
        return instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncTime() {

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                NtpClient tm = new NtpClient();
                for (String host : hosts) {
                    // Each host gets a 30000 ms timeout; failed hosts are skipped and the loop
                    // stops at the first success.
                    if (!tm.requestTime(host, 30000))
                        continue;
                    long elapsedRealtime = SystemClock.elapsedRealtime() - tm.getElapsedRealtime();
                    long wallClock = tm.getCorrectedTime();
                    // This value is only logged and is not used for the stored bases.
                    long diffSeconds = (wallClock + elapsedRealtime) / 1000;
                    Logger.warn(TAG, StringDecoder2.decode(new byte[]{}, 167) + diffSeconds);
                    // The base pair ties the corrected wall time to a monotonic reading, so later
                    // changes to the device clock do not affect getSyncedDate.
                    elapsedBase = SystemClock.elapsedRealtime();
                    wallClockBase = System.currentTimeMillis() + tm.getClockOffset();
                    synced = true;
                    break;
                }
            }
        });
    }

    public Date getSyncedDate() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long when;
        // A zero elapsedBase means no sync has succeeded; the expression then amounts to
        // System.currentTimeMillis().
        if (elapsedBase == 0) {
            when = System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime;
        } else {
            // For example, base 1,000,000 ms recorded at elapsed 50,000 and read at elapsed 55,000
            // gives 1,005,000 ms.
            when = wallClockBase + (elapsedRealtime - elapsedBase);
        }
        return new Date(when);
    }
}
