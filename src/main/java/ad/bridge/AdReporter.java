/*
 * Turns request and outcome calls into stats events through one shared instance. trackRequest
 * raises the step and phase counters and throttles bursts with a timestamp list of up to nine
 * entries. It then lets reportStatus fire milestone events and records a failure in a 16-slot
 * ring, while recordSuccess writes successes into the same ring. reportEvent counts events inside
 * a resettable time window. Every report goes through sendReport and postEvent, which send it to
 * StatsReporter and then to DebugLog.
 */
package ad.bridge;

import android.text.TextUtils;

import ad.splash.host.StatsReporter;
import app.config.assets.Logger;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.singleton.Singleton;
import com.cqnnzh.DebugLog;
import com.rxhecm.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Event reporter with per-minute rate control, step counters
 * and a ring buffer of recent outcomes.
 */
public class AdReporter extends Singleton {
    /**
     * Created when the class loads, so getInstance2 never returns null.
     */
    public static final AdReporter instance = new AdReporter();

    // --- Rate control state ---
    public long windowStart;
    /**
     * Events counted since windowStart; reportEvent zeroes it when the window expires or the limit
     * is passed.
     */
    public int windowCount;
    private static final int MAX_EVENTS_PER_MIN = 100;

    // --- Step counters ---
    public int step;                // 步骤计数
    /**
     * Raised by trackRequest only when the user agent equals one fixed decoded value, so it can
     * lag behind step.
     */
    public int phase;               // 关键节点计数
    // --- Ring buffer state ---
    public ArrayList<Long> timestamps = new ArrayList<>(); // 上报时间戳队列
    /**
     * Slot values: 0 means empty, 1 a success written by recordSuccess, 2 a failure written by
     * trackRequest; a slot is chosen by ringHead % 16.
     */
    public final int[] ringBuffer = new int[16];            // 上下文环形窗口
    public int ringHead;                   // 环形游标
    /**
     * Roughly how many failure slots the ring holds: it is raised when a failure overwrites a
     * non-failure slot and lowered when a success overwrites a failure.
     */
    public int errorCount;                 // 异常计数

    public static AdReporter getInstance2() {
        return instance;
    }

    /**
     * Names rejected by isAllowed are neither logged nor counted.
     */
    public void reportEvent(String eventName) {
        // Event tracking with per-minute rate control
        if (!this.isAllowed(eventName)) {
            return;
        }
        String message = StringDecoder.decodeString(new byte[0],207) + this.windowCount + StringDecoder2.decode(new byte[0],89) + this.windowStart;
        Logger.warn(StringDecoder2.decode(new byte[0],226), message);
        // A negative elapsed time, such as a clock reset, also restarts the window instead of
        // keeping a stale start.
        long elapsed = DeviceInfo.getElapsedRealtime() - this.windowStart;
        if (elapsed > 60000L || elapsed < 0L) {
            this.windowStart = DeviceInfo.getElapsedRealtime();
            this.windowCount = 0;
        }
        this.windowCount++;
        // The 101st event in one window restarts the window at zero and sends the rate-limited
        // report once.
        if (this.windowCount > AdReporter.MAX_EVENTS_PER_MIN) {
            this.windowStart = DeviceInfo.getElapsedRealtime();
            this.windowCount = 0;
            this.onRateLimited();
        }
    }

    /**
     * A null params map picks the plain report call; a non-null one is tracked with its values.
     */
    public void postEvent(String name, Map<String, String> params) {
        // Post to stats, then to the debug log
        if (params != null) {
            StatsReporter.track(name, params);
        } else {
            StatsReporter.report(name);
        }
        try {
            // DebugLog takes object values, so the string map is copied into a new map, which
            // stays empty when params is null.
            Map<String, Object> debugMap = new HashMap<>();
            if (params != null) {
                debugMap.putAll(params);
            }
            DebugLog.logEvent(name, debugMap);
        } catch (Exception e) {
        }
    }

    /**
     * A milestone fires only when a counter equals its exact value; step at 25, for example, sends
     * nothing. Step and phase can both fire in one call, with step going first.
     */
    public void reportStatus() {
        // Sends a milestone event when step or phase reaches certain counts
        String stepEvent = null;
        switch (this.step) {
            case 20:
                stepEvent = StringDecoder.decodeString(new byte[0],38);
                break;
            case 30:
                stepEvent = StringDecoder2.decode(new byte[0],47);
                break;
            case 40:
                stepEvent = StringDecoder2.decode(new byte[0],165);
                break;
            case 50:
                stepEvent = StringDecoder2.decode(new byte[0],65);
                break;
        }
        if (stepEvent != null) {
            this.sendReport(stepEvent);
        }

        String statusEvent = null;
        switch (this.phase) {
            case 10:
                statusEvent = StringDecoder2.decode(new byte[0],171);
                break;
            case 20:
                statusEvent = StringDecoder2.decode(new byte[0],48);
                break;
            case 30:
                statusEvent = StringDecoder.decodeString(new byte[0],2);
                break;
        }
        if (statusEvent != null) {
            this.sendReport(statusEvent);
        }
    }

    /**
     * Null or empty input is refused; otherwise the lowercased text must contain none of three
     * decoded substrings.
     */
    public final boolean isAllowed(String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            return false;
        }

        String s = userAgent.toLowerCase();
        return !s.contains(StringDecoder2.decode(new byte[0],29)) && !s.contains(StringDecoder.decodeString(new byte[0],14)) && !s.contains(StringDecoder.decodeString(new byte[0],112));
    }

    public final void reportBlocked() {
        this.sendReport(StringDecoder.decodeString(new byte[0],192));
        Logger.info(StringDecoder2.decode(new byte[0],60), StringDecoder2.decode(new byte[0],205));
    }

    public final void onRateLimited() {
        // 限流上报
        this.sendReport(StringDecoder.decodeString(new byte[0],36));
        Logger.info(StringDecoder.decodeString(new byte[0],245), StringDecoder.decodeString(new byte[0],23));
    }

    /**
     * Counts a step, throttles bursts and records a failure in the ring buffer.
     */
    public void trackRequest(String userAgent) {
        // userAgent must not be null, because equals is called on it before any check.
        this.step++;

        if (userAgent.equals(StringDecoder.decodeString(new byte[0],239))) {
            this.phase++;
        }

        // With fewer than nine timestamps, the current time is appended. At nine, the oldest is
        // compared with now.
        if (this.timestamps.size() >= 9) {
            if (this.timestamps.size() == 9) {
                long currentTime = DeviceInfo.getElapsedRealtime();
                Long firstTimestamp = this.timestamps.get(0);
                long timeDiff = currentTime - firstTimestamp;

                // If more than 180 units have passed since the oldest of nine, the list slides
                // forward by one. Otherwise nine calls came too fast, so the list is cleared and a
                // burst report is sent.
                if (timeDiff > 180) {
                    this.timestamps.remove(0);
                    this.timestamps.add(DeviceInfo.getElapsedRealtime());
                } else {
                    this.timestamps.clear();
                    this.sendReport(StringDecoder2.decode(new byte[0],190));
                }
            }
        } else {
            this.timestamps.add(DeviceInfo.getElapsedRealtime());
        }

        this.reportStatus();

        // Refused user agents change neither the ring nor errorCount.
        if (this.isAllowed(userAgent)) {
            synchronized (ringBuffer) {
                Logger.warn(StringDecoder.decodeString(new byte[0],30), StringDecoder2.decode(new byte[0],16) + this.ringHead + StringDecoder.decodeString(new byte[0],212) + this.errorCount);
                int currentHead = this.ringHead;
                int nextIndex = currentHead % 16;

                // Overwriting a slot that already holds a failure leaves the count as it is, so
                // each slot counts at most once.
                if (this.ringBuffer[nextIndex] != 2) {
                    this.errorCount++;
                }

                this.ringBuffer[currentHead % 16] = 2;
                this.ringHead++;
                Logger.warn(StringDecoder.decodeString(new byte[0],109), StringDecoder2.decode(new byte[0],55) + this.ringHead + StringDecoder.decodeString(new byte[0],244) + this.errorCount);
                // From an empty ring, six failures in a row bring errorCount to 6, which sends the
                // blocked report and clears the cursor, the count and every slot.
                if (this.errorCount >= 6) {
                    this.reportBlocked();
                    this.ringHead = 0;
                    this.errorCount = 0;
                    int[] emptyArray = new int[16];
                    System.arraycopy(emptyArray, 0, this.ringBuffer, 0, 16);
                }
            }
        }
    }

    /**
     * Sends a bare event name with no parameters.
     */
    public void sendReport(String info) {
        this.postEvent(info, null);
    }

    public void recordSuccess(String data) {
        if (this.isAllowed(data)) {
            synchronized (ringBuffer) {
                Logger.warn(StringDecoder2.decode(new byte[0],11), StringDecoder2.decode(new byte[]{-42,-71,-41,-66,-54,-91,-41,-124,-20,-125,-12,-44,-12,-44,-73,-37,-78,-47,-70,-5,-107,-15,-94,-54,-91,-46,-111,-2,-117,-27,-111,-30,-62,-1,-33}, 187) + this.ringHead + StringDecoder2.decode(new byte[0],21) + this.errorCount);
                int nextIndex = this.ringHead % 16;
                // Replacing a failure with a success takes one off errorCount; replacing an empty
                // or success slot leaves it unchanged.
                if (this.ringBuffer[nextIndex] == 2) {
                    this.errorCount--;
                }
                this.ringBuffer[this.ringHead % 16] = 1;
                this.ringHead++;
            }
        }
    }

    /**
     * Reports a fixed event name with the caller's map and then writes an info log line.
     */
    public void sendWithParams(Map<String, String> userData) {
        this.postEvent(StringDecoder.decodeString(new byte[0],244), userData);
        Logger.info(StringDecoder.decodeString(new byte[0],77), StringDecoder2.decode(new byte[0],153));
    }
}
