/*
 * Caches ad records in SQLite through a lazily created singleton, and init must run first. Until
 * it does, insert, update and delete return at once because handler is still null. Those three
 * post their work to one background HandlerThread, so writes run one at a time in post order,
 * while queryAll runs on the caller's thread. Both paths share openDatabase and closeDatabase,
 * which reference-count a single writable connection. Rows are built by toContentValues on insert
 * and turned back into AdRecord objects in queryAll from the filtered cursor that queryRecords
 * returns.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.EventListener;
import app.security.decode.StringDecoder;

public class CacheDatabase {

    private AdDbHelper dbHelper;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CacheDatabase instance;

    /**
     * Counts current users of database, covering both the worker thread and any caller of
     * queryAll. For example, an insert opens (1), a concurrent queryAll reuses the same connection
     * (2), the insert closes (1, stays open), and queryAll closes (0, actually closed).
     */
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    private HandlerThread handlerThread;
    private Handler handler;

    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Each call makes a new helper from the application context, so no Activity is held, and
     * starts a new worker thread. The handler is then bound to that thread's looper, so every
     * later write runs there.
     */
    public synchronized void init(Context context) {
        dbHelper = new AdDbHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decodeString(new byte[]{}, 104));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns null without touching the count when init has not run. Only the call that lifts the
     * count from 0 to 1 asks the helper for a connection; later calls share the cached one.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            LogUtil.error(EventListener.decode(new byte[]{}, 176), EventListener.decode(new byte[]{}, 152));
            return null;
        }
        //统计是否有正在使用的SQLitedatabase连接，避免重复打开底层资源
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }

        return database;
    }

    /**
     * Undoes one openDatabase call. The connection is closed and dropped only when the count
     * reaches 0, so a user still holding it is not cut off. When database is already null the
     * method logs and leaves the count unchanged.
     */
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.error(EventListener.decode(new byte[]{}, 89), EventListener.decode(new byte[]{}, 145));
            return;
        }

        if (database == null) {
            LogUtil.error(EventListener.decode(new byte[]{}, 98), EventListener.decode(new byte[]{}, 20));
            return;
        }

        try {
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues the insert and returns at once; a null record is only rejected later, on the worker
     * thread.
     */
    public void insert(final AdRecord record) {

        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtil.error(StringDecoder.decodeString(new byte[]{}, 72),
                        EventListener.decode(new byte[]{}, 26) + System.currentTimeMillis());

                if (record == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    LogUtil.error(StringDecoder.decodeString(new byte[]{}, 189), StringDecoder.decodeString(new byte[]{}, 135) + record.getRawData()
                            + StringDecoder.decodeString(new byte[]{}, 241) + record.getOrigin()
                            + StringDecoder.decodeString(new byte[]{}, 201) + record.getDescription());

                    db = openDatabase();
                    // insert returns the new row id, or -1 if the insert fails.
                    long result = db.insert(EventListener.decode(new byte[]{}, 251), null, toContentValues(record));
                    // The row id is kept in the record's expire time. update and delete later
                    // match rows on that value in their where clauses, so a record must be
                    // inserted before it can be updated or deleted.
                    record.setExpireTime(result);

                    LogUtil.error(EventListener.decode(new byte[]{}, 53),
                            EventListener.decode(new byte[]{}, 174) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.debug(EventListener.decode(new byte[]{}, 163),
                            EventListener.decode(new byte[]{}, 120) + e);
                } finally {
                    // Runs even when the insert throws, so every openDatabase on this path is
                    // paired with a close and the count stays balanced.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Writes only the weight column back, for the row whose key equals the record's expire time,
     * meaning the row id set by insert.
     */
    public void update(final AdRecord record) {

        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 248), EventListener.decode(new byte[]{}, 229) + record.getRawData()
                            + StringDecoder.decodeString(new byte[]{}, 173) + record.getOrigin() + StringDecoder.decodeString(new byte[]{}, 164) + record.getExpireTime()
                            + EventListener.decode(new byte[]{}, 180) + record.getWeight());

                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decodeString(new byte[]{}, 218), Integer.valueOf(record.getWeight()));

                    // The key is joined straight into the clause text instead of being passed as a
                    // selection argument. That works because it is a long.
                    String whereClause = StringDecoder.decodeString(new byte[]{}, 233) + record.getExpireTime();
                    int result = db.update(EventListener.decode(new byte[]{}, 38), values, whereClause, null);
                    LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 44),
                            StringDecoder.decodeString(new byte[]{}, 82) + record.getExpireTime() + EventListener.decode(new byte[]{}, 204) + (result > 0));

                } catch (Exception e) {
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 98),
                            StringDecoder.decodeString(new byte[]{}, 49) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread rather than on the worker. It always returns a
     * list, which is empty if the query fails. If a row fails partway through, the records built
     * before it are still returned.
     */
    public List<AdRecord> queryAll() {
        List<AdRecord> adRecords = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            try {
                db = openDatabase();
                cursor = queryRecords(db);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        String raw_data;
                        String origin;
                        long expire_time;
                        // The default of 5 is used only when the stored weight is negative. Then
                        // one is added, so a stored 0 becomes 1, a stored 3 becomes 4, and a
                        // stored -2 becomes 6.
                        int weight = 5;
                        String placement_id;
                        String title;
                        String description;
                        int type;
                        long createTime;
                        int priority;
                        int status;

                        // getColumnIndexOrThrow throws for a missing column. The inner catch
                        // handles that, ending the loop with the rows read so far.
                        int tempWeight = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 174)));
                        if (tempWeight >= 0) {
                            weight = tempWeight;
                        }
                        weight += 1; //保证权重最小值为1
                        expire_time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 136)));
                        raw_data = cursor.getString(cursor.getColumnIndexOrThrow(EventListener.decode(new byte[]{}, 253)));
                        origin = cursor.getString(cursor.getColumnIndexOrThrow(EventListener.decode(new byte[]{}, 97)));
                        createTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 185)));
                        priority = cursor.getInt(cursor.getColumnIndexOrThrow(EventListener.decode(new byte[]{}, 184)));
                        placement_id = cursor.getString(cursor.getColumnIndexOrThrow(EventListener.decode(new byte[]{}, 152)));
                        title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 86)));
                        description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 19)));
                        type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 72)));
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 13)));

                        // expire_time here is the value read back from the row, so update and
                        // delete can still match this record.
                        AdRecord record = new AdRecord(raw_data, origin, createTime, priority, weight, expire_time);
                        record.setPlacementId(placement_id);
                        record.setTitle(title);
                        record.setDescription(description);
                        record.setType(type);
                        record.setStatus(status);
                        adRecords.add(record);
                    }
                } else {
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 112), EventListener.decode(new byte[]{}, 186));
                }
            } catch (Exception e) {
                LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 219),
                        StringDecoder.decodeString(new byte[]{}, 59), e);
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.debugWithThrowable(EventListener.decode(new byte[]{}, 144), EventListener.decode(new byte[]{}, 42), e);
                }
            }
            closeDatabase();
            throw t;
        }
        // Normal exit path. The cursor is closed before the connection is released, and the
        // connection is released only once per openDatabase.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtil.debugWithThrowable(StringDecoder.decodeString(new byte[]{}, 171), StringDecoder.decodeString(new byte[]{}, 199), e);
            }
        }
        closeDatabase();
        LogUtil.verbose(EventListener.decode(new byte[]{}, 34), EventListener.decode(new byte[]{}, 12) + adRecords.size());
        return adRecords;
    }

    /**
     * Removes, on the worker thread, the rows whose key matches the record's expire time. A record
     * that was never inserted, or whose insert failed, matches nothing.
     */
    public void delete(final AdRecord record) {

        if (handler == null) {
            return;
        }

        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (record == null) {
                    return;
                }

                SQLiteDatabase db = null;
                try {
                    LogUtil.verbose(StringDecoder.decodeString(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 218) + record.getRawData()
                            + StringDecoder.decodeString(new byte[]{}, 105) + record.getOrigin() + StringDecoder.decodeString(new byte[]{}, 54) + record.getExpireTime()
                            + StringDecoder.decodeString(new byte[]{}, 89) + record.getWeight());

                    db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decodeString(new byte[]{}, 224), Integer.valueOf(2));
                    String whereClause = EventListener.decode(new byte[]{}, 26) + record.getExpireTime();
                    // result is the number of rows removed, so the log shows false when nothing
                    // matched.
                    int result = db.delete(StringDecoder.decodeString(new byte[]{}, 133), whereClause, null);
                    LogUtil.verbose(EventListener.decode(new byte[]{}, 152),
                            EventListener.decode(new byte[]{}, 62) + record.getExpireTime() + EventListener.decode(new byte[]{}, 12) + (result > 0));

                } catch (Exception e) {
                    LogUtil.debug(StringDecoder.decodeString(new byte[]{}, 213),
                            EventListener.decode(new byte[]{}, 90) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Maps an AdRecord to column values for insert. The expire time is not written, because insert
     * replaces it with the row id.
     */
    private ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeString(new byte[]{}, 95), record.getRawData());
        values.put(EventListener.decode(new byte[]{}, 202), record.getPriority());
        values.put(EventListener.decode(new byte[]{}, 195), record.getCreateTime());
        values.put(StringDecoder.decodeString(new byte[]{}, 94), record.getWeight());
        values.put(StringDecoder.decodeString(new byte[]{}, 152), record.getOrigin());
        values.put(EventListener.decode(new byte[]{}, 88), record.getCode());
        values.put(StringDecoder.decodeString(new byte[]{}, 170), record.getTitle());
        values.put(EventListener.decode(new byte[]{}, 244), record.getType());
        values.put(EventListener.decode(new byte[]{}, 125), record.getStatus());
        // A null or empty description leaves that column out, so the column's table default
        // applies instead of an empty string.
        if (!TextUtils.isEmpty(record.getDescription())) {
            values.put(StringDecoder.decodeString(new byte[]{}, 28), record.getDescription());
        }
        return values;
    }

    /**
     * Selects every column (null projection) of the rows that match a fixed where clause built
     * from three decoded parts. No arguments are bound, and there is no ordering or limit.
     */
    private Cursor queryRecords(SQLiteDatabase database) {
        StringBuffer bf = new StringBuffer();
        bf.append(StringDecoder.decodeString(new byte[]{}, 156))
                .append(EventListener.decode(new byte[]{}, 112))
                .append(StringDecoder.decodeString(new byte[]{}, 165));
        String whereClause = bf.toString();
        return database.query(StringDecoder.decodeString(new byte[]{}, 157), null, whereClause, null, null, null, null);
    }
}
