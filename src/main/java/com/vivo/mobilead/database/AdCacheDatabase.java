/*
 * Stores cache entries keyed by a string in a single-table SQLite database managed by this open
 * helper. put and touch both look the row up through getRecord first, then update it in place when
 * it exists or insert a new row when it does not. toValues and fromCursor convert between
 * CacheEntry and a row, mapping key, create time, value and access time. All calls share the
 * helper's lazily opened connection, which release closes.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.Preconditions;

import java.util.Objects;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * <p>描述: 广告数据存储实现类。
 * <p>
 */
public class AdCacheDatabase extends SQLiteOpenHelper implements CacheStore {

	// 数据库对应版本
	private static final int DATABASE_VERSION = 1;
	// 数据库名
	private static final String DATABASE_NAME = StringDecoder.decodeString(new byte[]{}, 175);
	/**
	 * Column list handed to the query in getRecord, which fromCursor reads back by name.
	 */
	private static final String[] COLUMNS = {
	};

	/**
	 * The context must be non-null, though the super constructor already receives it before the
	 * check runs.
	 */
	public AdCacheDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// 检查参数
		Preconditions.checkNotNull(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once when the database file is first created and builds the table from a single SQL
		// statement.
		Objects.requireNonNull(db);
		String sql = StringDecoder.decodeString(new byte[]{}, 26);

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// Insert or update the row of a key
	@Override
	public void put(String key, CacheEntry entry) {
		// 检查参数
		Preconditions.checkNotNull(key, entry);

		// Existing row decides update versus insert. With an existing key, the stored access time
		// is copied over, so only touch moves the access time of an existing row.
		CacheEntry oldEntry = getRecord(key);
		if (oldEntry != null) {
			// 保留原访问时间
			entry.accessTime = oldEntry.accessTime;
			ContentValues values = toValues(entry);
			getWritableDatabase().update(StringDecoder.decodeString(new byte[]{}, 55), values,
					StringDecoder.decodeString(new byte[]{}, 105), new String[]{
							key
					});
		} else {
			ContentValues values = toValues(entry);
			getWritableDatabase().insert(StringDecoder2.decode(new byte[]{}, 169), null, values);
		}
	}

	@Override
	public void release() {
		// Closes the helper's open database; a later read or write reopens it through
		// getReadableDatabase or getWritableDatabase.
		close();
	}

	private ContentValues toValues(CacheEntry entry) {
		ContentValues values = new ContentValues();
		values.put(StringDecoder2.decode(new byte[]{}, 138), entry.key);
		values.put(StringDecoder.decodeString(new byte[]{}, 40), entry.createTime);
		values.put(StringDecoder.decodeString(new byte[]{}, 12), entry.value);
		values.put(StringDecoder.decodeString(new byte[]{}, 55), entry.accessTime);
		return values;
	}

	/**
	 * Reads the current cursor row into a CacheEntry in constructor order: key, create time,
	 * value, access time.
	 */
	private CacheEntry fromCursor(Cursor cursor) {
		return new CacheEntry(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 231))),
				cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 171))),
				cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 238))),
				cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decodeString(new byte[]{}, 14))));
	}

	// Read the row of a key from the DB
	@Override
	public CacheEntry getRecord(String key) {
		// Stays null when the key has no row or the query throws, so callers treat both cases as a
		// miss.
		CacheEntry entry = null;
		Cursor c = null;

		Objects.requireNonNull(key);
		try {
			c = getReadableDatabase().query(StringDecoder2.decode(new byte[]{}, 181), COLUMNS,
					StringDecoder2.decode(new byte[]{}, 208), new String[]{
							key
					}, null, null, null);
			// Only the first matching row is read.
			if (c != null && c.moveToFirst()) {
				entry = fromCursor(c);
			}
		} catch (Exception ex) {
			String message = StringDecoder2.decode(new byte[]{}, 231) + ex.getMessage();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (c != null) {
				c.close();
			}
		}
		return entry;
	}

	// Touch the row in table
	@Override
	public CacheEntry touch(String key, long accessTime) {
		// Returns the stored entry with its access time set to the new value. For a key with no
		// row it returns null.
		CacheEntry entry = getRecord(key);
		if (entry == null) {
			// 创建并插入，新建的记录不作为返回值
			CacheEntry newEntry = new CacheEntry(key, 0L, "", accessTime);
			ContentValues values = toValues(newEntry);
			// Write errors are swallowed here, unlike in put, so touch never throws on a failed
			// insert or update.
			try {
				getWritableDatabase().insert(StringDecoder.decodeString(new byte[]{}, 227), null, values);
			} catch (Exception ex) {
				ex.getMessage();
			}
		} else {
			entry.accessTime = accessTime;
			ContentValues values = toValues(entry);
			try {
				getWritableDatabase().update(StringDecoder.decodeString(new byte[]{}, 98), values,
						StringDecoder2.decode(new byte[]{}, 33), new String[]{
								key
						});
			} catch (Exception ex) {
				ex.getMessage();
			}
		}
		return entry;
	}
}
