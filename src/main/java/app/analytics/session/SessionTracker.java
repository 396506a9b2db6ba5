/*
 * Collects analytics events, enriches them with shared fields and hands them to a local event
 * store for upload. A single instance is obtained through getInstance, and init starts the
 * dependent components in a fixed order, setting initialized only if every step succeeds.
 * reportEvent is the main path: it filters the event, trims its name and adds common fields.
 * Before init completes, reportEvent saves events as history; after it, events are queued or
 * stored as JSON rows, and a flush is requested once 30 records pile up. Activity pause and resume
 * callbacks time how long IBase activities stay in the foreground.
 */
package app.analytics.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.analytics.DeviceInfo;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.config.assets.TaskScheduler;
import app.config.store.ConfigCache;
import app.database.EventLogStore;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public class SessionTracker {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static SessionTracker instance;
    public Context context;
    /**
     * Synced-clock start of the current foreground span; 0 means no span is running, which lets
     * resume and updateSessionTime start one and pause close it.
     */
    public long activityStartTime = 0;
    public long sessionStartTime = 0;
    /**
     * Stays false until every step in init succeeds; reportEvent keeps events as history while it
     * is false.
     */
    public boolean initialized = false;

    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /**
     * Only the first call with nothing stored writes a value, because a stored 0 is treated as
     * absent; later calls leave the saved time unchanged.
     */
    public void recordInstallTime() {
        long install = KvStore.getLong(StringDecoder.decodeString(new byte[]{}, 36), 0);
        if (install == 0) {
            String id = StringDecoder2.decode(new byte[]{}, 222);
            KvStore.putLong(id, TaskScheduler.getInstance().getSyncedDate().getTime());
        }
    }

    public void init(Context ctx) {
        // Repeat calls return at once after a successful init; after a failure the flag is still
        // false, so the next call runs the whole sequence again.
        if (initialized) return;

        String wrap = StringDecoder.decodeString(new byte[]{}, 155);
        String msg = StringDecoder2.decode(new byte[]{}, 194);
        Logger.warn(wrap, msg);

        context = ctx;
        try {
            // Marks the start time in ConfigCache before any other component is started.
            refreshConfig();

            String cacheKey = StringDecoder2.decode(new byte[]{}, 129);
            ConfigCache.getInstance().setIntValue(cacheKey, 0);
            EventSink.getInstance().fetchRemoteConfig();
            TaskScheduler.getInstance().syncTime();
            EventLogStore.getInstance().initDatabases(ctx);
            DeviceInfo.getInstance().initDevice();
            AppConfig.getInstance().loadFromPrefs();
            UploadScheduler.getInstance().start();
            ConfigCache.getInstance().loadDataMap();
            ConfigCache.getInstance().loadStateMap();
            // Runs last, after initDatabases has prepared the event databases earlier in this same
            // sequence.
            EventLogStore.getInstance().uploadEvents();
            // Reached only when no step above threw, so a partial start leaves the tracker
            // uninitialized.
            initialized = true;
        } catch (Throwable ex) {
            // Any Throwable, including Errors, is caught here and logged instead of reaching the
            // caller.
            ex.printStackTrace();
            String failLabel = StringDecoder.decodeString(new byte[]{}, 183);
            String failMsg = StringDecoder2.decode(new byte[]{}, 41) + ex;
            Logger.warn(failLabel, failMsg);
        }
    }

    public void refreshConfig() {
        ConfigCache.getInstance().markStartTime();
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        EventLogStore.getInstance().enqueueEvent(eventName, params);
    }

    public void reportStringEvent(String eventName, HashMap<String, String> params) {
        ConfigCache.getInstance().reportEvent(eventName, params);
    }

    /**
     * sessionStartTime is reset on every call, but activityStartTime is set only when no span is
     * open, so an already running foreground timer keeps its start.
     */
    public void updateSessionTime() {
        sessionStartTime = TaskScheduler.getInstance().getSyncedDate().getTime();
        if (activityStartTime == 0) {
            activityStartTime = TaskScheduler.getInstance().getSyncedDate().getTime();
        }
    }

    /**
     * params must be non-null and writable. Each call increments two ConfigCache counters by 1, so
     * every enriched event carries fresh sequence numbers along with a random UUID and the current
     * synced time.
     */
    public void fillCommonParams(String eventName, Map<String, Object> params) {
        String hitKey = StringDecoder.decodeString(new byte[]{}, 243);
        params.put(hitKey, eventName);

        String timeKey = StringDecoder.decodeString(new byte[]{}, 206);
        long now = TaskScheduler.getInstance().getSyncedDate().getTime();
        params.put(timeKey, now);

        String uuidKey = StringDecoder2.decode(new byte[]{}, 74);
        String uuid = UUID.randomUUID().toString();
        params.put(uuidKey, uuid);

        String hashKey = StringDecoder2.decode(new byte[]{}, 153);
        String cacheKey = StringDecoder2.decode(new byte[]{}, 192);
        int count = ConfigCache.getInstance().addCount(cacheKey, 1);
        params.put(hashKey, count);

        String hitKey2 = StringDecoder2.decode(new byte[]{}, 49);
        String cacheKey2 = StringDecoder.decodeString(new byte[]{}, 174);
        int count2 = ConfigCache.getInstance().addCount(cacheKey2, 1);
        params.put(hitKey2, count2);

        String flagKey = StringDecoder2.decode(new byte[]{}, 152);
        // Stored as 1 or 0 rather than a boolean.
        int isInited = TaskScheduler.getInstance().synced ? 1 : 0;
        params.put(flagKey, isInited);

        String ckKey = StringDecoder2.decode(new byte[]{}, 127);
        String ckSid = StringDecoder2.decode(new byte[]{}, 225);
        // An empty string is written when no value has been saved.
        String sid = KvStore.getString(ckSid, "");
        params.put(ckKey, sid);

        String durKey = StringDecoder2.decode(new byte[]{}, 113);
        long realTime = TaskScheduler.getInstance().getElapsedRealtime();
        params.put(durKey, realTime);

        HashMap<String, Object> common = ConfigCache.getInstance().stateMap;
        if (common != null && common.size() > 0) {
            String mergeLabel = StringDecoder2.decode(new byte[]{}, 215);
            String mergeMsg = StringDecoder.decodeString(new byte[]{}, 251) + common;
            Logger.warn(mergeLabel, mergeMsg);

            // The global state entries are added last, so any of them sharing a key with a field
            // above replaces that field.
            params.putAll(common);
        }
    }

    public void saveSessionId(String token) {
        String id = StringDecoder.decodeString(new byte[]{}, 57);
        KvStore.putString(id, token);
    }

    public void cacheEvent(String eventName, HashMap<String, Object> params) {
        // The map is serialized to a JSON string before it is stored, and an upload is requested
        // straight after each insert.
        JSONObject bean = new JSONObject(params);
        String fragment = bean.toString();

        EventLogStore.getInstance().insertLogRow(eventName, fragment);
        EventLogStore.getInstance().uploadEvents();
    }

    public String checkDailyState() {
        long nowTime = TaskScheduler.getInstance().getSyncedDate().getTime();
        String stampKey = StringDecoder.decodeString(new byte[]{}, 119);
        long savedTime = KvStore.getLong(stampKey, 0);
        // Example: saved time 0 gives diff equal to the current time, far above 86,400,000 ms, so
        // the first result is returned; a stamp saved one hour ago gives 3,600,000 and the second
        // result.
        long diff = nowTime - savedTime;
        // one day in milliseconds
        if (diff >= (86400 * 1000)) {
            return StringDecoder.decodeString(new byte[]{}, 150);
        }
        return StringDecoder2.decode(new byte[]{}, 255);
    }

    public void onApplicationCreate(Application app) {
        EventSink.getInstance().loadConfig();

        ConfigCache.getInstance().loadHistoryMap();
    }

    /**
     * Only activities implementing IBase start the foreground timer, and only when no span is
     * already open, so a second resume does not reset it.
     */
    public void onActivityResumed(Activity act) {
        String ioTag = StringDecoder.decodeString(new byte[]{}, 136);
        String className = act.getLocalClassName();
        String ioMsg = StringDecoder2.decode(new byte[]{}, 81) + className;
        Logger.warn(ioTag, ioMsg);
        boolean isIBase = act instanceof IBase;
        if (isIBase && activityStartTime == 0) {
            activityStartTime = TaskScheduler.getInstance().getSyncedDate().getTime();
        }
    }

    public final boolean tryReportDirect(String event, Map<String, Object> params) {
        EventSink sink = EventSink.getInstance();
        // Trusted events go straight to enqueueEvent; a true result tells reportEvent to skip
        // writing a JSON record.
        boolean trusted = sink.isTrusted(event);
        if (trusted) {
            EventLogStore.getInstance().enqueueEvent(event, params);
            return true;
        }
        return false;
    }

    public void onActivityPaused(Activity act) {
        String dbgTag = StringDecoder2.decode(new byte[]{}, 6);
        String className = act.getLocalClassName();
        String dbgMsg = StringDecoder2.decode(new byte[]{}, 126) + className;
        Logger.warn(dbgTag, dbgMsg);

        boolean isIBase = act instanceof IBase;
        if (isIBase) {
            String uiTag = StringDecoder.decodeString(new byte[]{}, 204);
            String uiMsg = StringDecoder2.decode(new byte[]{}, 172) + activityStartTime;
            Logger.warn(uiTag, uiMsg);

            // Synchronized with reportEvent on this instance, so reading and resetting the span
            // start cannot interleave with an event being reported.
            synchronized (this) {
                if (activityStartTime > 0) {
                    long now = TaskScheduler.getInstance().getSyncedDate().getTime();
                    // Example: start 1,000 and now 61,000 give a duration of 60,000 ms. The start
                    // is reset to 0 so the next resume opens a new span, and zero or negative
                    // durations are not reported.
                    int duration = (int) (now - activityStartTime);
                    activityStartTime = 0;
                    if (duration > 0) {
                        AppConfig.getInstance().reportStatus(duration);
                    }
                }
            }

            // Runs on every IBase pause, even when no span was open.
            EventLogStore.getInstance().uploadPending();
        }
    }

    /**
     * Applies three checks in order and returns true at the first match. A config version of 0
     * blocks every event. A stored setting equal to the filter value blocks events EventSink does
     * not allow. Any list type other than -1 counts the event in EventSink instead of sending it.
     */
    public boolean shouldSkipReport(String event, Map<String, Object> params) {
        int version = ConfigCache.getInstance().getConfigVersion();
        if (version == 0) {
            String verTag = StringDecoder2.decode(new byte[]{}, 123);
            String verMsg = StringDecoder.decodeString(new byte[]{}, 105);
            Logger.warn(verTag, verMsg);
            return true;
        }

        String settingKey = StringDecoder.decodeString(new byte[]{}, 161);
        String setting = KvStore.getString(settingKey, "");
        String filterVal = StringDecoder2.decode(new byte[]{}, 216);
        boolean matchFilter = filterVal.equals(setting);
        if (matchFilter && !EventSink.getInstance().isAllowed(event)) {
            String filterTag = StringDecoder2.decode(new byte[]{}, 254);
            String eventName = event + StringDecoder2.decode(new byte[]{}, 99);
            String advisePrefix = setting + StringDecoder.decodeString(new byte[]{}, 19);
            String filterMsg = eventName + advisePrefix;
            Logger.warn(filterTag, filterMsg);
            return true;
        }

        EventSink sink = EventSink.getInstance();
        int type = sink.checkListType(event);
        if (type != -1) {
            String skipTag = StringDecoder2.decode(new byte[]{}, 40);
            String eventDesc = event + StringDecoder.decodeString(new byte[]{}, 217);
            String typeDesc = StringDecoder2.decode(new byte[]{}, 129) + eventDesc;
            String skipMsg = typeDesc + params;
            Logger.warn(skipTag, skipMsg);

            EventSink.getInstance().countEvent(type, event, params);
            return true;
        }
        return false;
    }

    /**
     * The parameter map from AppConfig is sent through reportEvent, so it passes the same
     * filtering and enrichment as any other event.
     */
    public void reportAdEvent(int adType, String status, String sessionId) {
        HashMap<String, Object> params = AppConfig.getInstance().buildParams(adType, status, sessionId);
        String adEvent = StringDecoder2.decode(new byte[]{}, 30);
        reportEvent(adEvent, params);
    }

    public void setCustomTag(String tag) {
        ConfigCache.getInstance().mergeJsonData(tag);
    }

    public void setGlobalParams(Map<String, Object> params) {
        ConfigCache.getInstance().replaceStateMap(params);
    }

    /**
     * Synchronized so two threads cannot interleave filtering, enrichment and storage of events.
     */
    public synchronized void reportEvent(String event, Map<String, Object> params) {
        try {
            // Filtering uses the untrimmed event name, before trimString runs.
            boolean skip = shouldSkipReport(event, params);
            if (skip) return;

            event = trimString(event);
            // A null params is replaced by a new map; a caller's map is changed in place by the
            // steps below.
            Map<String, Object> main = params == null ? new HashMap<String, Object>() : params;

            String startKey = StringDecoder.decodeString(new byte[]{}, 161);
            String ctrlKey = StringDecoder2.decode(new byte[]{}, 74);
            // Only the two event names matched here get the extra control parameters from
            // ConfigCache.
            if (startKey.equals(event) || ctrlKey.equals(event)) {
                HashMap<String, Object> control = ConfigCache.getInstance().buildEventParams(event, 0);
                main.putAll(control);
            }

            fillCommonParams(event, main);
            // Before init completes, the enriched event is saved as history and the store is not
            // touched.
            if (!initialized) {
                ConfigCache.getInstance().saveHistory(event, main);
                return;
            }

            AppConfig.getInstance().onConfigEvent(event, main);
            boolean direct = tryReportDirect(event, main);
            if (!direct) {
                JSONObject bean = new JSONObject(main);
                String fragment = bean.toString();
                EventLogStore.getInstance().insertRecord(event, fragment);
            }
            int count = EventLogStore.getInstance().countRecords();
            // Example: with 29 records stored, the 30th insert brings countRecords to 30 and
            // requests an upload of pending records.
            if (count >= 30) {
                EventLogStore.getInstance().uploadPending();
            }
        } catch (Throwable err) {
            err.printStackTrace();
            String errTag = StringDecoder.decodeString(new byte[]{}, 93);
            String errMsg = StringDecoder2.decode(new byte[]{}, 250) + err;
            Logger.debug(errTag, errMsg);
        }
    }

    public final String trimString(String value) {
        try {
            // Null and empty strings are returned unchanged; any other value is trimmed and
            // logged.
            if (TextUtils.isEmpty(value)) return value;
            value = value.trim();
            String trimTag = StringDecoder.decodeString(new byte[]{}, 217);
            String trimMsg = StringDecoder2.decode(new byte[]{}, 14) + value;
            Logger.warn(trimTag, trimMsg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return value;
    }

    /**
     * Only stops the upload scheduler.
     */
    public void flushCache() {
        UploadScheduler.getInstance().stop();
    }
}
