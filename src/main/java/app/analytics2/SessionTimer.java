/*
 * Measures elapsed time in whole seconds against the elapsed-realtime clock. accumulate adds the
 * seconds since startTime to the session and total durations. It also adds them to the today and
 * recent durations when a stored date or stored timestamp check passes. Each total is written to
 * KvStore, then the interval restarts. start moves startTime, pause runs accumulate, and stop and
 * reset do nothing.
 */
package app.analytics2;

import android.os.Build;
import android.os.Process;

import com.rxhecm.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.KvStore;

public class SessionTimer {
    // 当前session时长
    public long sessionDuration;
    // 总时长
    public long totalDuration;
    // 当日累计时长
    public long todayDuration;
    // 最近一天的累计时长
    public long recentDuration;
    // 开始时间
    public long startTime;

    public static SessionTimer sharedInstance;

    /** The timer of this run of the app: it counts from the start of the app's process. */
    public static SessionTimer getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new SessionTimer();
            // On API 24 and above the count starts at the process start time; below that it starts
            // at DeviceInfo's elapsed realtime at the first call.
            sharedInstance.startTime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Process.getStartElapsedRealtime() : DeviceInfo.getElapsedRealtime();
        }
        return sharedInstance;
    }

    public int getSecondsSinceLastLaunch() {
        // Integer division truncates, e.g. 2,999 ms since startTime gives 2. Since start and
        // accumulate move startTime, this counts from the latest of those calls.
        return (int) ((DeviceInfo.getElapsedRealtime() - startTime) / 1000);
    }

    public void start() {
        startTime = DeviceInfo.getElapsedRealtime();
    }

    public final String getTodayDate() {
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 124), Locale.CHINA);
        return df.format(new Date(System.currentTimeMillis()));
    }

    public boolean isToday() {
        String aMonitorNum = KvStore.getString(StringDecoder2.decode(new byte[]{}, 60), "");
        return aMonitorNum.equals(getTodayDate());
    }

    /**
     * True only when the stored millisecond timestamp lies in the past by at most 86,400,000 ms. A
     * missing value reads as 0 and gives a difference far above that, and a stored future time
     * gives a non-positive one; both return false.
     */
    public boolean isRecent() {
        long time = System.currentTimeMillis() - KvStore.getLong(StringDecoder.decodeString(new byte[]{}, 83), 0);
        return time > 0 && time <= 24 * 3600 * 1000;
    }

    /**
     * A startTime of 0 or less skips everything, including the interval restart. Otherwise, 4,500
     * ms since startTime adds 4 seconds. The leftover 500 ms is dropped because startTime is reset
     * to now, so calls under a second apart add nothing.
     */
    public void accumulate() {
        if (startTime > 0) {
            long delta = (DeviceInfo.getElapsedRealtime() - startTime) / 1000;
            if (delta > 0) {
                // 当前session累计
                sessionDuration += delta;

                // 累计总时长
                totalDuration += delta;
                KvStore.putLong(StringDecoder2.decode(new byte[]{}, 160), totalDuration);

                // 当日累计时长
                if (isToday()) {
                    todayDuration += delta;
                    KvStore.putLong(StringDecoder.decodeString(new byte[]{}, 65), todayDuration);
                }

                if (isRecent()) {
                    recentDuration += delta;
                    KvStore.putLong(StringDecoder.decodeString(new byte[]{}, 15), recentDuration);
                }
            }
            // Runs even when delta is 0, so each call begins a fresh interval.
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }

    /**
     * The clock keeps running after this, so the next accumulate counts from this point.
     */
    public void pause() {
        accumulate();
    }

    public void stop() {}


    public void reset() {}

}
