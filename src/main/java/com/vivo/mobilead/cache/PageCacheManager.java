/*
 * Stores ad records in a local SQLite table and reads them back as AdInfo objects. Insert, update
 * and delete are posted as tasks to one background HandlerThread, while queryAll runs on the
 * calling thread. Every path shares one writable database handle guarded by a reference count, so
 * each openDatabase must be paired with a release: the first open fetches the handle from
 * DatabaseHelper and the last release closes it. init must run before writes are queued, since
 * until then the handler is null and write calls return without doing anything.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PageCacheManager {

	/**
	 * Volatile is needed for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a half-built instance.
	 */
	private static volatile PageCacheManager instance;

	// Number of callers currently holding the shared database open
	private AtomicInteger refCount;
	private SQLiteDatabase database;

	private DatabaseHelper dbHelper;
	private Handler handler;
	private HandlerThread handlerThread;

	/**
	 * The outer check skips locking once the instance exists; the inner check stops two threads
	 * that both saw null from each creating one.
	 */
	public static PageCacheManager getInstance() {

		if (instance == null) {
			synchronized (PageCacheManager.class) {
				if (instance == null) {
					instance = new PageCacheManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Each instance starts its own reference count at zero, so opens and releases are counted per
	 * instance.
	 */
	public PageCacheManager() {
		refCount = new AtomicInteger();
	}

	/**
	 * These static helpers forward to the private open, release and toValues methods; the posted
	 * tasks call them with PageCacheManager.this.
	 */
	public static SQLiteDatabase databaseOf(PageCacheManager manager) {
		return manager.openDatabase();
	}

	public static void releaseOf(PageCacheManager manager) {
		manager.release();
	}

	public static ContentValues valuesOf(PageCacheManager manager, AdInfo info) {
		return manager.toValues(info);
	}

	/**
	 * The application context keeps the helper from holding on to an Activity. One HandlerThread's
	 * Looper backs the handler, so posted writes run one at a time in the order they were posted.
	 * Calling init again starts another thread and replaces the helper and handler.
	 */
	public synchronized void init(Context context) {
		dbHelper = new DatabaseHelper(context.getApplicationContext());
		handlerThread = new HandlerThread(StringDecoderB.decode(new byte[] {}, 214));
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	// Opens the writable database on the first reference
	private synchronized SQLiteDatabase openDatabase() {
		// Without a helper the count is left unchanged and null is returned; callers that then use
		// the handle throw, and the write tasks catch and log that.
		if (dbHelper == null) {
			NativeLog.debug(StringDecoderB.decode(new byte[] {}, 85), StringDecryptor.decrypt(new byte[] {}, 230));
			return null;
		}
		// Only the move from zero to one opens the database. For example, three opens in a row
		// give counts 1, 2 and 3, and only the first calls getWritableDatabase. If that call
		// throws, the count is rolled back to zero, so the next open tries again.
		if (refCount.incrementAndGet() == 1) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (RuntimeException e) {
				refCount.decrementAndGet();
				throw e;
			}
		}
		return database;
	}

	// Closes the database once the last reference is released
	private synchronized void release() {
		// With no helper or no open handle, release returns early and leaves the count unchanged.
		if (dbHelper == null) {
			NativeLog.debug(StringDecoderB.decode(new byte[] {}, 204), StringDecoderB.decode(new byte[] {}, 91));
			return;
		}
		if (database == null) {
			NativeLog.debug(StringDecryptor.decrypt(new byte[] {}, 60), StringDecryptor.decrypt(new byte[] {}, 190));
			return;
		}
		try {
			// For example, after two opens the count is 2: the first release drops it to 1 and
			// keeps the handle, the second drops it to 0, closes it and clears the field so the
			// next open fetches a new one. Errors from close are swallowed.
			if (refCount.decrementAndGet() == 0) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
		}
	}

	public void insert(final AdInfo info) {
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {

			@Override
			public void safelyRun() {
				String tag = StringDecoderB.decode(new byte[] {}, 143) + System.currentTimeMillis();
				NativeLog.debug(StringDecoderB.decode(new byte[] {}, 181), tag);
				// The null check comes before the try, so no reference is taken or released for a
				// null record.
				if (info == null) {
					return;
				}
				try {
					NativeLog.debug(StringDecryptor.decrypt(new byte[] {}, 88),
							StringDecoderB.decode(new byte[] {}, 109) + info.getToken()
									+ StringDecryptor.decrypt(new byte[] {}, 177) + info.getPlacementId()
									+ StringDecryptor.decrypt(new byte[] {}, 240) + info.getDescription());
					SQLiteDatabase database = databaseOf(PageCacheManager.this);
					// SQLiteDatabase.insert returns the new row id, or -1 on failure, and that
					// value is stored on the record; update and delete later find the row by this
					// id.
					long id = database.insert(StringDecoderB.decode(new byte[] {}, 156), null, valuesOf(PageCacheManager.this, info));
					info.setAdId(id);
					NativeLog.debug(StringDecoderB.decode(new byte[] {}, 65),
							StringDecryptor.decrypt(new byte[] {}, 14) + System.currentTimeMillis());
				} catch (Exception e) {
					NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 63),
							StringDecryptor.decrypt(new byte[] {}, 130) + e);
				} finally {
					// Releasing in finally gives back the reference taken by databaseOf on every
					// path through the try, including failures that are only logged.
					releaseOf(PageCacheManager.this);
				}
			}
		});

	}

	/**
	 * Only the status column is rewritten. The row is chosen by appending the record's ad id to
	 * the where text, so it relies on the id set by insert.
	 */
	public void update(final AdInfo info) {
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {

			@Override
			public void safelyRun() {
				if (info == null) {
					return;
				}
				try {
					NativeLog.info(StringDecryptor.decrypt(new byte[] {}, 229),
							StringDecoderB.decode(new byte[] {}, 35) + info.getToken()
									+ StringDecryptor.decrypt(new byte[] {}, 95) + info.getPlacementId()
									+ StringDecryptor.decrypt(new byte[] {}, 200) + info.getAdId()
									+ StringDecryptor.decrypt(new byte[] {}, 71) + info.getStatus());
					SQLiteDatabase database = databaseOf(PageCacheManager.this);
					ContentValues contentValues = new ContentValues();
					contentValues.put(StringDecoderB.decode(new byte[] {}, 63), info.getStatus());
					String whereClause = StringDecryptor.decrypt(new byte[] {}, 51) + info.getAdId();
					// The number of matched rows is logged only as whether it was above zero.
					int rows = database.update(StringDecoderB.decode(new byte[] {}, 202), contentValues, whereClause, null);
					NativeLog.info(StringDecoderB.decode(new byte[] {}, 7),
							StringDecoderB.decode(new byte[] {}, 58) + info.getAdId()
									+ StringDecoderB.decode(new byte[] {}, 23) + (rows > 0));
				} catch (Exception e) {
					NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 70),
							StringDecoderB.decode(new byte[] {}, 179) + e);
				} finally {
					releaseOf(PageCacheManager.this);
				}
			}
		});

	}

	/**
	 * Removes the row whose ad id matches the record, on the same background thread as the other
	 * writes, and logs whether any row matched.
	 */
	public void delete(final AdInfo info) {
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {

			@Override
			public void safelyRun() {
				if (info == null) {
					return;
				}
				try {
					NativeLog.info(StringDecryptor.decrypt(new byte[] {}, 81),
							StringDecryptor.decrypt(new byte[] {}, 204) + info.getToken()
									+ StringDecoderB.decode(new byte[] {}, 12) + info.getPlacementId()
									+ StringDecoderB.decode(new byte[] {}, 97) + info.getAdId()
									+ StringDecryptor.decrypt(new byte[] {}, 156) + info.getStatus());
					SQLiteDatabase database = databaseOf(PageCacheManager.this);
					ContentValues contentValues = new ContentValues();
					contentValues.put(StringDecoderB.decode(new byte[] {}, 111), 2);
					String whereClause = StringDecryptor.decrypt(new byte[] {}, 104) + info.getAdId();
					int rows = database.delete(StringDecryptor.decrypt(new byte[] {}, 23), whereClause, null);
					NativeLog.info(StringDecoderB.decode(new byte[] {}, 249),
							StringDecryptor.decrypt(new byte[] {}, 206) + info.getAdId()
									+ StringDecoderB.decode(new byte[] {}, 10) + (rows > 0));
				} catch (Exception e) {
					NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 9),
							StringDecoderB.decode(new byte[] {}, 234) + e);
				} finally {
					releaseOf(PageCacheManager.this);
				}
			}
		});

	}


	/**
	 * The selection is joined from three pieces with no bound arguments, and the null column list
	 * returns every column.
	 */
	private Cursor queryCursor(SQLiteDatabase database) {
		StringBuffer where = new StringBuffer();
		where.append(StringDecryptor.decrypt(new byte[] {}, 30)).append(StringDecoderB.decode(new byte[] {}, 195))
				.append(StringDecoderB.decode(new byte[] {}, 69));
		Cursor cursor = database.query(StringDecryptor.decrypt(new byte[] {}, 206), null, where.toString(), null, null, null, null);
		return cursor;
	}

	/**
	 * Runs synchronously on the caller's thread rather than through the handler. An Exception
	 * inside the inner try is logged, and the rows read so far are still returned. Any other
	 * Throwable reaches the outer catch, which closes the cursor and releases the database before
	 * rethrowing it.
	 */
	public List<AdInfo> queryAll() {
		Cursor cursor = null;
		List<AdInfo> adInfoList = new ArrayList<AdInfo>();
		try {
			try {
				cursor = queryCursor(openDatabase());
				if (cursor != null) {
					while (cursor.moveToNext()) {
						int retry = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 145)));
						// A negative stored value becomes 5 and is then incremented, so -1 gives 6
						// and 3 gives 4.
						retry = retry < 0 ? 5 : retry;
						retry++;
						long adId = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 30)));
						String token = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[] {}, 111)));
						String placementId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[] {}, 216)));
						long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 241)));
						int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 181)));
						String targetUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 125)));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 118)));
						String description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 205)));
						int adType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[] {}, 47)));
						int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoderB.decode(new byte[] {}, 8)));

						// The adjusted value goes into the constructor, and the separately read
						// retry column is set afterwards through setRetryCount.
						AdInfo line = new AdInfo(token, placementId, createTime, status, retry, adId);
						line.setTargetUrl(targetUrl);
						line.setTitle(title);
						line.setDescription(description);
						line.setAdType(adType);
						line.setRetryCount(retryCount);
						adInfoList.add(line);
					}
				} else {
					NativeLog.error(StringDecoderB.decode(new byte[] {}, 46), StringDecryptor.decrypt(new byte[] {}, 26));
				}
			} catch (Exception e) {
				NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 174), StringDecryptor.decrypt(new byte[] {}, 116), e);
			}
		} catch (Throwable t) {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 4), StringDecryptor.decrypt(new byte[] {}, 28), e);
				}
			}
			release();
			throw t;
		}
		// The normal path does the same cleanup as the Throwable path: it closes the cursor, then
		// releases the reference taken by openDatabase.
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				NativeLog.error(StringDecryptor.decrypt(new byte[] {}, 22), StringDecoderB.decode(new byte[] {}, 140), e);
			}
		}
		release();
		String s = StringDecryptor.decrypt(new byte[] {}, 16) + adInfoList.size();
		NativeLog.info(StringDecoderB.decode(new byte[] {}, 248), s);
		return adInfoList;
	}

	/**
	 * Copies the record's fields into column values for insert. A null from a boxed getter is
	 * stored as SQL NULL by ContentValues.
	 */
	private ContentValues toValues(AdInfo line) {

		ContentValues values = new ContentValues();
		String token = line.getToken();
		values.put(StringDecryptor.decrypt(new byte[] {}, 219), token);
		Integer mode = line.getMode();
		values.put(StringDecryptor.decrypt(new byte[] {}, 170), mode);
		Long createTime = line.getCreateTime();
		values.put(StringDecoderB.decode(new byte[] {}, 16), createTime);
		Integer status = line.getStatus();
		values.put(StringDecoderB.decode(new byte[] {}, 101), status);
		String placementId = line.getPlacementId();
		values.put(StringDecryptor.decrypt(new byte[] {}, 236), placementId);
		String targetUrl = line.getTargetUrl();
		values.put(StringDecoderB.decode(new byte[] {}, 205), targetUrl);
		String title = line.getTitle();
		values.put(StringDecryptor.decrypt(new byte[] {}, 222), title);
		Integer adType = line.getAdType();
		values.put(StringDecoderB.decode(new byte[] {}, 151), adType);
		Integer retryCount = line.getRetryCount();
		values.put(StringDecryptor.decrypt(new byte[] {}, 44), retryCount);
		// A null or empty description is left out entirely, so on insert the column takes whatever
		// default the table defines.
		if (!TextUtils.isEmpty(line.getDescription())) {
			String description = line.getDescription();
			values.put(StringDecoderB.decode(new byte[] {}, 43), description);
		}
		return values;
	}

}
