/*
 * Buffers analytics records in two SQLite databases and uploads them in batches inside a
 * device-info JSON envelope. uploadPending reads the main table, runs a statement over the ids it
 * read, then compresses and posts the envelope; on failure it resends through sendBatch, which
 * puts the records back into the main table if that attempt also fails. uploadEvents does the same
 * for the log table and writes failed batches back with saveEntries, while enqueueEvent posts a
 * single event at once and stores it through insertRecord if the post fails. initDatabases must
 * run first, because every database helper here checks for or uses mainDb and logDb. syncState is
 * set under the uploadPending lock and cleared by the background task, so main-table uploads do
 * not overlap, and a fully successful main upload passes the server reply to applyServerConfig.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import app.analytics.session.DeviceInfoJson;
import app.analytics.session.SessionTracker;
import app.config.assets.ConstantStrings;
import app.config.assets.KvStore;
import app.config.assets.Logger;
import app.config.assets.NetworkTimeSync;
import app.config.store.ConfigCache;
import app.config.store.DbExecutor;
import app.config.store.RequestSender;
import app.core.DeviceInfo;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.state.AppState;
import ad.splash.host.SplashSdkManager;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance. All database and network work runs on
 * the DbExecutor thread, except the direct insert and count helpers, which run on the caller's
 * thread.
 */
public class EventLogStore{

    /**
     * Created lazily by getInstance. Callers in the inner Runnables reach it as EventLogStore.this
     * or through getInstance.
     */
    public static EventLogStore instance;
    /**
     * Helper for the main record table. It stays null until initDatabases runs, and
     * shouldSkipUpload, runMainSql and insertRecord all test for that null.
     */
    public CacheDatabaseHelper mainDb;
    /**
     * Helper for the log table that uploadEvents, insertLogRow and execLogSql use. Like mainDb, it
     * is null until initDatabases runs.
     */
    public EventDatabaseHelper logDb;

    // 0 = idle, 1 = an upload of the main table is running
    public int syncState = 0;

    /**
     * Static pass-throughs so the anonymous Runnables can reach the instance's databases and
     * writers. Each one only forwards to the matching field or method of the given store.
     */
    public static CacheDatabaseHelper mainDbOf(EventLogStore store) {
        return store.mainDb;
    }

    public static void execLogSqlFor(EventLogStore store, String ids) {
        store.execLogSql(ids);
    }

    public static EventDatabaseHelper logDbOf(EventLogStore store) {
        return store.logDb;
    }

    public static void saveBatchFor(EventLogStore store, JSONArray entries) {
        store.saveEntries(entries);
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * databases are not opened here, so initDatabases still has to be called with a Context.
     */
    public static EventLogStore getInstance() {
        if (instance == null) {
            instance = new EventLogStore();
        }
        return instance;
    }

    /**
     * Synchronized so that the skip check and the move of syncState to 1 happen as one step.
     * Another caller cannot slip in between them and start a second main-table upload.
     */
    public synchronized void uploadPending() {
        if (shouldSkipUpload()) return;
        // Marked busy before the task is queued. Every exit path of the Runnable below, and every
        // path of sendBatch, puts it back to 0 so later calls are not blocked for good.
        syncState = 1;
        DbExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer idBuffer = new StringBuffer();
                JSONArray eventArr = null;
                byte[] compressed = null;
                SQLiteDatabase db = mainDbOf(EventLogStore.this).getWritableDatabase();
                // The configured refresh-seconds value is appended as the last part of the query
                // text, so the query depends on ConfigCache at the time of each run.
                Cursor cursor = db.rawQuery(StringDecoder2.decode(new byte[]{}, 138) + ((ConfigCache) ConfigCache.getInstance()).getRefreshSeconds(), null);
                try {
                    int count = cursor.getCount();
                    // With no rows there is nothing to send, so the busy flag is cleared right
                    // away. The finally block still closes the cursor on this early return.
                    if (count == 0) {
                        syncState = 0;
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 203), StringDecoder.decodeString(new byte[]{}, 140));
                        return;
                    }

                    // The envelope comes from DeviceInfoJson and gets the device id, app id,
                    // synced wall-clock time and row count added. The count is taken from the
                    // cursor before any row is read.
                    JSONObject device = ((DeviceInfoJson) DeviceInfoJson.getInstance()).buildDeviceInfo();
                    device.put(StringDecoder2.decode(new byte[]{}, 111), DeviceInfo.getInstance().getDeviceId());
                    device.put(StringDecoder.decodeString(new byte[]{}, 40), ((DeviceInfo) DeviceInfo.getInstance()).getAppId());
                    long syncedTime = ((NetworkTimeSync) NetworkTimeSync.getInstance()).getSyncedDate().getTime();
                    device.put(StringDecoder.decodeString(new byte[]{}, 53), syncedTime);
                    device.put(StringDecoder2.decode(new byte[]{}, 56), count);

                    // The envelope must already hold an array under this key. If it does not,
                    // getJSONArray throws, and the catch block runs while compressed is still
                    // null, so nothing is resent.
                    eventArr = device.getJSONArray(StringDecoder.decodeString(new byte[]{}, 3));
                    while (cursor.moveToNext()) {
                        int idIdx = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 230));
                        int payloadIdx = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 152));
                        int recordId = cursor.getInt(idIdx);
                        String payload = cursor.getString(payloadIdx);
                        JSONObject record = EventLogStore.this.parseRecord(payload);
                        eventArr.put(record);
                        // Each id is followed by a separator. For ids 3 and 7 and a one-character
                        // separator s, the buffer reads "3s7s" after the loop.
                        idBuffer.append(recordId + StringDecoder2.decode(new byte[]{}, 135));
                    }
                    cursor.close();
                    // Drops the last character. In the example above, "3s7s" becomes "3s7", so the
                    // list has no trailing separator. The guard avoids deleting from an empty
                    // buffer.
                    if (idBuffer.length() > 0) {
                        idBuffer.deleteCharAt(idBuffer.length() - 1);
                    }

                    // Runs before the post, so the statement over these ids is applied whatever
                    // the upload's outcome. Failure paths restore the records only by inserting
                    // them again through sendBatch and insertEntries.
                    EventLogStore.this.runMainSql(idBuffer.toString());

                    String jsonStr = device.toString();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 21), StringDecoder.decodeString(new byte[]{}, 137) + jsonStr);
                    // The compressed bytes are kept in the outer variable so that the failure
                    // paths below can resend the same payload without building it again.
                    compressed = ((ConfigCache) ConfigCache.getInstance()).compress(jsonStr);
                    String deviceKey = ((ConfigCache) ConfigCache.getInstance()).getDeviceKey();
                    HttpResponse resp = ((HttpClientManager) HttpClientManager.getInstance()).postBytes(deviceKey, compressed);
                    String body = resp.getBody();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 233) + deviceKey + StringDecoder2.decode(new byte[]{}, 150) + body);
                    // Two levels of success: the transport status, compared as text with a fixed
                    // value, and then a numeric field in the JSON body, which must equal 200. Only
                    // when both match is the server reply applied.
                    if (StringDecoder2.decode(new byte[]{}, 253).equals("" + resp.getCode())) {
                        JSONObject respJson = new JSONObject(body);
                        int code = respJson.optInt(StringDecoder2.decode(new byte[]{}, 51));
                        String msg = respJson.optString(StringDecoder.decodeString(new byte[]{}, 189));
                        if (code == 200) {
                            EventLogStore.this.applyServerConfig(respJson);
                            syncState = 0;
                            Logger.debug(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 204) + code + StringDecoder.decodeString(new byte[]{}, 56) + msg);
                        } else {
                            // The body was read but its code was not 200, so the same compressed
                            // batch is handed to the second endpoint.
                            EventLogStore.this.sendBatch(compressed, eventArr);
                        }
                    } else {
                        EventLogStore.this.sendBatch(compressed, eventArr);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    syncState = 0;
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 163) + e);
                    if (compressed != null) {
                        EventLogStore.this.sendBatch(compressed, eventArr);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        });
    }

    /**
     * Same flow as uploadPending but for the log table. It neither checks nor touches syncState,
     * so several of these tasks can be queued, and they run in whatever order the DbExecutor gives
     * them.
     */
    public void uploadEvents() {
        DbExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer idBuffer = new StringBuffer();
                JSONArray eventArr = null;
                byte[] compressed = null;
                SQLiteDatabase db = logDbOf(EventLogStore.this).getWritableDatabase();
                Cursor cursor = db.rawQuery(StringDecoder2.decode(new byte[]{}, 225) + ((ConfigCache) ConfigCache.getInstance()).getRefreshSeconds(), null);
                try {
                    int count = cursor.getCount();
                    // An empty log table just logs and returns. The finally block closes the
                    // cursor.
                    if (count == 0) {
                        Logger.debug(StringDecoder.decodeString(new byte[]{}, 81), StringDecoder.decodeString(new byte[]{}, 71));
                        return;
                    }

                    JSONObject device = ((DeviceInfoJson) DeviceInfoJson.getInstance()).buildDeviceInfo();
                    device.put(StringDecoder.decodeString(new byte[]{}, 59), DeviceInfo.getInstance().getDeviceId());
                    device.put(StringDecoder.decodeString(new byte[]{}, 48), ((DeviceInfo) DeviceInfo.getInstance()).getAppId());
                    long syncedTime = ((NetworkTimeSync) NetworkTimeSync.getInstance()).getSyncedDate().getTime();
                    device.put(StringDecoder.decodeString(new byte[]{}, 143), syncedTime);
                    device.put(StringDecoder.decodeString(new byte[]{}, 121), count);

                    eventArr = device.getJSONArray(StringDecoder.decodeString(new byte[]{}, 30));
                    while (cursor.moveToNext()) {
                        int idIdx = cursor.getColumnIndex(StringDecoder.decodeString(new byte[]{}, 215));
                        int payloadIdx = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 199));
                        int recordId = cursor.getInt(idIdx);
                        String payload = cursor.getString(payloadIdx);
                        JSONObject record = EventLogStore.this.parseRecord(payload);
                        eventArr.put(record);
                        idBuffer.append(recordId + StringDecoder2.decode(new byte[]{}, 27));
                    }
                    cursor.close();
                    if (idBuffer.length() > 0) {
                        idBuffer.deleteCharAt(idBuffer.length() - 1);
                    }

                    // Applied to the log table before posting, as in the main flow. A failed post
                    // writes the batch back through saveBatchFor instead of trying a second
                    // endpoint.
                    execLogSqlFor(EventLogStore.this, idBuffer.toString());

                    String jsonStr = device.toString();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 159) + jsonStr);
                    compressed = ((ConfigCache) ConfigCache.getInstance()).compress(jsonStr);
                    String deviceKey = ((ConfigCache) ConfigCache.getInstance()).getDeviceKey();
                    HttpResponse resp = ((HttpClientManager) HttpClientManager.getInstance()).postBytes(deviceKey, compressed);
                    String body = resp.getBody();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 243) + deviceKey + StringDecoder.decodeString(new byte[]{}, 18) + body);
                    if (StringDecoder2.decode(new byte[]{}, 17).equals("" + resp.getCode())) {
                        JSONObject respJson = new JSONObject(body);
                        int code = respJson.optInt(StringDecoder.decodeString(new byte[]{}, 252));
                        String msg = respJson.optString(StringDecoder2.decode(new byte[]{}, 43));
                        if (code == 200) {
                            Logger.debug(StringDecoder.decodeString(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 251) + code + StringDecoder2.decode(new byte[]{}, 111) + msg);
                        } else {
                            // Unlike the main flow, there is no fallback endpoint here. The parsed
                            // records go back into the log table as they are.
                            saveBatchFor(EventLogStore.this, eventArr);
                        }
                    } else {
                        saveBatchFor(EventLogStore.this, eventArr);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 124), StringDecoder.decodeString(new byte[]{}, 212) + e);
                    // Records are written back only if the payload had already been built. Earlier
                    // failures, such as a query or JSON error, write nothing back.
                    if (compressed != null) {
                        saveBatchFor(EventLogStore.this, eventArr);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        });
    }

    /**
     * Writes each array element as its own log-table row under a fixed event name. An error
     * part-way through stops the loop, so the elements after the failing one are not stored.
     */
    public final void saveEntries(JSONArray entries) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 150), StringDecoder.decodeString(new byte[]{}, 208));
        try {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                insertLogRow(StringDecoder.decodeString(new byte[]{}, 66), entry.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.debug(StringDecoder2.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 2) + e);
        }
    }

    /**
     * Fills each of three KvStore entries from the server reply only while that entry is empty and
     * the reply value is non-empty. Later replies never overwrite a value that is already stored.
     */
    public void applyServerConfig(JSONObject respJson) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 242));

        String cacheKey6 = ConstantStrings.sixthText;
        if (TextUtils.isEmpty(KvStore.getString(cacheKey6, ""))) {
            String cacheVal6 = respJson.optString(StringDecoder2.decode(new byte[]{}, 189));
            if (!TextUtils.isEmpty(cacheVal6)) {
                KvStore.putString(cacheKey6, cacheVal6);
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 49) + cacheVal6);
            }
        }

        String cacheKey5 = ConstantStrings.fifthText;
        if (TextUtils.isEmpty(KvStore.getString(cacheKey5, ""))) {
            String cacheVal5 = respJson.optString(StringDecoder2.decode(new byte[]{}, 11));
            if (!TextUtils.isEmpty(cacheVal5)) {
                KvStore.putString(cacheKey5, cacheVal5);
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 53), StringDecoder.decodeString(new byte[]{}, 219) + cacheVal5);
            }
        }

        String cacheKey7 = ConstantStrings.seventhText;
        if (TextUtils.isEmpty(KvStore.getString(cacheKey7, ""))) {
            String cacheVal7 = respJson.optString(StringDecoder2.decode(new byte[]{}, 79));
            if (!TextUtils.isEmpty(cacheVal7)) {
                KvStore.putString(cacheKey7, cacheVal7);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decodeString(new byte[]{}, 245) + cacheVal7);
            }
        }

        // The splash SDK is set up from the reply only while ConfigCache reports this as disabled,
        // and only when both ids are non-empty.
        boolean ecc = ((ConfigCache) ConfigCache.getInstance()).isEnabled();
        if (!ecc) {
            String appId = respJson.optString(StringDecoder.decodeString(new byte[]{}, 69));
            String secId = respJson.optString(StringDecoder.decodeString(new byte[]{}, 90));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secId)) {
                // The int flag is stored before configure is called, and the boolean flag after
                // it. If configure throws, the boolean stays unset and the exception reaches the
                // catch in uploadPending.
                KvStore.putInt(StringDecoder2.decode(new byte[]{}, 145), 1);
                ((SplashSdkManager) SplashSdkManager.getInstance()).configure(appId, secId, 0);
                KvStore.putBoolean(StringDecoder.decodeString(new byte[]{}, 57), true);
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 139), StringDecoder.decodeString(new byte[]{}, 81) + secId + StringDecoder.decodeString(new byte[]{}, 149) + appId);
            }
        }
    }

    /**
     * The checks run in a fixed order and the first one that fails ends the call: busy, no
     * network, clock not synced, missing ids around start time, main database not opened.
     */
    public boolean shouldSkipUpload() {
        if (syncState == 1) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 173));
            return true;
        }

        boolean netOk = ((ConfigCache) ConfigCache.getInstance()).isNetworkAvailable(((SessionTracker) SessionTracker.getInstance()).context);
        if (!netOk) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 80));
            return true;
        }

        boolean synced = NetworkTimeSync.getInstance().synced;
        if (!synced) {
            ((NetworkTimeSync) NetworkTimeSync.getInstance()).syncTime();
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 158));
            return true;
        }

        long now = System.currentTimeMillis();
        long startTime = ((AppState) AppState.getInstance()).startTime;
        // A start time of 0 needs its own check, because now - 0 is far above 60000 and the next
        // condition would never catch it.
        if (startTime == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getAppId()) || TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId()))) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 226) + startTime + StringDecoder.decodeString(new byte[]{}, 50));
            return true;
        }

        // within the first minute, wait until the device identifiers are known
        if (now - startTime <= 60000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getAppId()) || TextUtils.isEmpty(DeviceInfo.getInstance().getDeviceId()))) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 110));
            return true;
        }

        if (mainDb == null) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 195), StringDecoder.decodeString(new byte[]{}, 173));
            return true;
        }

        return false;
    }

    /**
     * Each helper is created at most once, at schema version 1. Repeat calls keep the existing
     * helpers and ignore the new Context.
     */
    public void initDatabases(Context context) {
        if (mainDb == null) {
            mainDb = new CacheDatabaseHelper(context, StringDecoder2.decode(new byte[]{}, 80), null, 1);
        }
        if (logDb == null) {
            logDb = new EventDatabaseHelper(context, StringDecoder2.decode(new byte[]{}, 237), null, 1);
        }
    }

    /**
     * Does nothing except log when the main database is not open. SQL errors are caught and
     * logged, so uploadPending goes on to post the batch anyway.
     */
    public void runMainSql(String ids) {
        if (mainDb == null) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decodeString(new byte[]{}, 96));
            return;
        }
        try {
            SQLiteDatabase db = mainDb.getWritableDatabase();
            // The id list is joined straight into the statement text rather than bound as
            // arguments, so it must stay a plain list of numbers and separators as built in
            // uploadPending.
            String sql = StringDecoder.decodeString(new byte[]{}, 75) + ids + StringDecoder.decodeString(new byte[]{}, 228);
            db.execSQL(sql);
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 149), StringDecoder.decodeString(new byte[]{}, 109) + ids + StringDecoder2.decode(new byte[]{}, 4));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecoder.decodeString(new byte[]{}, 110), e.getMessage());
        }
    }

    /**
     * Second-chance post to the channel URL from ConfigCache. Every path clears syncState, and the
     * records are put back into the main table only when a response comes back with a code other
     * than 200.
     */
    public void sendBatch(byte[] body, JSONArray entries) {
        try {
            Response resp = RequestSender.getInstance().post(((ConfigCache) ConfigCache.getInstance()).getChannel(), body);
            int code = resp.code();
            if (code == 200) {
                syncState = 0;
                Logger.debug(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 184));
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 63), StringDecoder.decodeString(new byte[]{}, 143) + code + StringDecoder2.decode(new byte[]{}, 221) + resp.message());
                syncState = 0;
                insertEntries(entries);
            }
        } catch (Throwable e) {
            syncState = 0;
            e.printStackTrace();
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 93), StringDecoder.decodeString(new byte[]{}, 77) + e);
        }
    }

    /**
     * Posts one event right away instead of buffering it. The caller's map is changed, because the
     * event name is added to it before it is turned into the event object.
     */
    public void enqueueEvent(final String eventName, final Map<String, Object> params) {
        DbExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject device = DeviceInfoJson.getInstance().buildDeviceInfo();
                    device.put(StringDecoder2.decode(new byte[]{}, 199), DeviceInfo.getInstance().getDeviceId());
                    device.put(StringDecoder.decodeString(new byte[]{}, 157), DeviceInfo.getInstance().getAppId());
                    long syncedTime = NetworkTimeSync.getInstance().getSyncedDate().getTime();
                    device.put(StringDecoder.decodeString(new byte[]{}, 86), syncedTime);
                    // The count field holds a fixed value here, because only one event is sent,
                    // unlike the row count used by the batch uploads.
                    String total = StringDecoder2.decode(new byte[]{}, 130);
                    device.put(StringDecoder.decodeString(new byte[]{}, 122), total);

                    params.put(StringDecoder.decodeString(new byte[]{}, 127), eventName);
                    JSONArray eventArr = device.getJSONArray(StringDecoder2.decode(new byte[]{}, 74));
                    eventArr.put(new JSONObject(params));

                    String jsonStr = device.toString();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decodeString(new byte[]{}, 11) + jsonStr);
                    byte[] compressed = ConfigCache.getInstance().compress(jsonStr);
                    String deviceKey = ConfigCache.getInstance().getDeviceKey();
                    HttpResponse resp = HttpClientManager.getInstance().postBytes(deviceKey, compressed);
                    String body = resp.getBody();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 149) + deviceKey + StringDecoder.decodeString(new byte[]{}, 135) + body);

                    if (StringDecoder.decodeString(new byte[]{}, 153).equals("" + resp.getCode())) {
                        JSONObject respJson = new JSONObject(body);
                        int code = respJson.optInt(StringDecoder2.decode(new byte[]{}, 186));
                        String msg = respJson.optString(StringDecoder.decodeString(new byte[]{}, 69));
                        if (code == 200) {
                            Logger.debug(StringDecoder.decodeString(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 129) + code + StringDecoder2.decode(new byte[]{}, 19) + msg);
                        } else {
                            // A failed post stores the event in the main table under its own name,
                            // so a later uploadPending run can pick it up.
                            EventLogStore.getInstance().insertRecord(eventName, new JSONObject(params).toString());
                            Logger.debug(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decodeString(new byte[]{}, 2) + code + StringDecoder.decodeString(new byte[]{}, 130) + msg);
                        }
                    } else {
                        EventLogStore.getInstance().insertRecord(eventName, new JSONObject(params).toString());
                        Logger.debug(StringDecoder.decodeString(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 82));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 244) + e);
                }
            }
        });
    }

    /**
     * Returns -1 when the query fails for any reason, including mainDb not yet created, which
     * surfaces as a caught NullPointerException. Otherwise it returns the first column of the
     * first row.
     */
    public synchronized int countRecords() {
        int count = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mainDb.getWritableDatabase();
            String sql = StringDecoder.decodeString(new byte[]{}, 80);
            cursor = db.rawQuery(sql, (String[]) null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Throwable e) {
            Logger.info(StringDecoder.decodeString(new byte[]{}, 148), StringDecoder.decodeString(new byte[]{}, 198) + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Runs on the caller's thread. The event name and payload are passed as bound arguments, so
     * their contents do not change the statement text.
     */
    public void insertRecord(String eventName, String payload) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 165), StringDecoder.decodeString(new byte[]{}, 215) + eventName);
        if (mainDb == null) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decodeString(new byte[]{}, 191));
            return;
        }
        try {
            SQLiteDatabase db = mainDb.getWritableDatabase();
            String sql = StringDecoder2.decode(new byte[]{}, 119);
            Object[] args = {eventName, payload};
            db.execSQL(sql, args);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecoder.decodeString(new byte[]{}, 107), e.getMessage());
        }
    }

    /**
     * Puts each batch element back into the main table under one fixed event name. An element that
     * is not a JSONObject stops the loop and drops the remaining elements.
     */
    public void insertEntries(JSONArray entries) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 182));
        try {
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                insertRecord(StringDecoder.decodeString(new byte[]{}, 219), entry.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.debug(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 40) + e);
        }
    }

    /**
     * Turns a stored payload into the JSON sent upstream. It returns null if the payload is not
     * valid JSON, and that null is then put into the batch array as it is.
     */
    public JSONObject parseRecord(String payload) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payload);
            int format = jsonObject.optInt(StringDecoder.decodeString(new byte[]{}, 116));
            // optInt gives 0 when the key is missing, so records with no format field take this
            // branch too.
            if (format == 0) {
                // convert a stored elapsed-realtime stamp into synced wall-clock time
                long offset = jsonObject.optLong(StringDecoder2.decode(new byte[]{}, 92));
                long elapsed = SystemClock.elapsedRealtime();
                // The stored stamp is used only when it is positive and smaller than the current
                // elapsed time. A larger value, as after a reboot reset the counter, leaves the
                // record unchanged.
                if (offset > 0 && offset < elapsed) {
                    long syncedNow = ((NetworkTimeSync) NetworkTimeSync.getInstance()).getSyncedDate().getTime();
                    // The stamp becomes synced time minus the time passed since it was taken. For
                    // example, elapsed 500000, stored 200000 and synced now 1000000000 give
                    // 1000000000 - 300000 = 999700000.
                    long normalized = syncedNow - (elapsed - offset);
                    jsonObject.put(StringDecoder2.decode(new byte[]{}, 98), normalized);
                }
            }
            // Two fields are removed before upload whether or not the time was converted.
            jsonObject.remove(StringDecoder2.decode(new byte[]{}, 24));
            jsonObject.remove(StringDecoder.decodeString(new byte[]{}, 228));
            return jsonObject;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 232) + e);
            return jsonObject;
        }
    }

    /**
     * Log-table counterpart of insertRecord. It does nothing except log when logDb has not been
     * created, and it binds the name and payload as arguments.
     */
    public void insertLogRow(String eventName, String payload) {
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 194) + eventName);
        if (logDb == null) {
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 200), StringDecoder.decodeString(new byte[]{}, 70));
            return;
        }
        try {
            SQLiteDatabase db = logDb.getWritableDatabase();
            String sql = StringDecoder2.decode(new byte[]{}, 11);
            Object[] args = new Object[]{eventName, payload};
            db.execSQL(sql, args);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecoder.decodeString(new byte[]{}, 98), e.getMessage());
        }
    }

    /**
     * Log-table counterpart of runMainSql. The id list is joined into the statement text, and SQL
     * errors are only logged, so uploadEvents still posts its batch.
     */
    public final void execLogSql(String ids) {
        if (logDb == null) {
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 192));
            return;
        }
        try {
            SQLiteDatabase db = logDb.getWritableDatabase();
            String sql = StringDecoder2.decode(new byte[]{}, 34) + ids + StringDecoder.decodeString(new byte[]{}, 114);
            db.execSQL(sql);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 187), StringDecoder.decodeString(new byte[]{}, 194) + ids + StringDecoder2.decode(new byte[]{}, 204));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecoder2.decode(new byte[]{}, 103), e.getMessage());
        }
    }

}
