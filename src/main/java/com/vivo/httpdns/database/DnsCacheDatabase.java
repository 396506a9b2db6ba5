/*
 * Stores DNS cache entries in a local SQLite table through Android's SQLiteOpenHelper, with each
 * DnsCacheEntry held as one row keyed by its sequence number. loadEntries reads every row back
 * into entries. upsertEntries and saveEntry insert or update rows, and deleteEntries and
 * deleteExpired remove them. Each data method opens its own database handle and closes it in a
 * finally block, so callers hold no connection between calls. Failures are caught rather than
 * thrown, and are logged with the description label only when verbose logging is on.
 */
package com.vivo.httpdns.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.device.HttpDnsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class DnsCacheDatabase extends SQLiteOpenHelper {
   private static final String TAG = null;
   private static final String TABLE_NAME = null;
   /**
    * The constructor passes the literal 2 to the helper, matching this value. Opening a file
    * stored under version 1 therefore runs onUpgrade.
    */
   private static final int DATABASE_VERSION = 2;
   /**
    * A label built from the name argument and appended to every error message, so log lines show
    * which cache instance failed.
    */
   private final String description;

   public DnsCacheDatabase(Context context, String name, String suffix) {
      // The file name is a fixed prefix, then the name part and the suffix part (each added only
      // when non-empty), then a fixed ending. Different name and suffix pairs therefore open
      // separate database files, and empty ones share the base file.
      super(context
            , StringDecoder.decode(new byte[]{}, 81)
                  + (TextUtils.isEmpty(name) ? "" : StringDecoder.decode(new byte[]{}, 233) + name)
                  + (!TextUtils.isEmpty(suffix) ? StringDecoder.decode(new byte[]{}, 140) + suffix : "")
                  + StringDecoder2.decode(new byte[]{}, 123)
            , null
            , 2
         );
      this.description = StringDecoder.decode(new byte[]{}, 65) + name;
   }

   /**
    * Returns an empty list when the table has no rows or the read fails at once. If a failure
    * happens partway through, the rows already read are still returned.
    */
   public List<DnsCacheEntry> loadEntries() {
      ArrayList<DnsCacheEntry> entries = new ArrayList<>();
      SQLiteDatabase db = null;
      Cursor cursor = null;

      try {
         db = this.getReadableDatabase();
         cursor = db.query(StringDecoder2.decode(new byte[]{}, 217), null, null, null, null, null, null);

         // The count check keeps moveToFirst from running on an empty result. The do-while reads
         // the first row before it advances.
         if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
               DnsCacheEntry entry = new DnsCacheEntry();
               entry.setSequence(cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 162))));
               entry.setHost(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 29))));
               // The IP list is stored as one string column. splitList reverses the join that
               // upsertEntries and saveEntry use when writing it.
               entry.setIps(HttpDnsUtils.splitList(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 8)))));
               entry.setType(cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 187))));
               entry.setTtl(cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 198))));
               entry.setCreateTime(cursor.getLong(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 132))));
               entry.setStatus(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 24))));
               entry.setToken(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 43))));
               // Every loaded entry is flagged as coming from the cache, so callers can tell it
               // apart from a fresh lookup.
               entry.setFromCache(true);
               entries.add(entry);
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 158) + this.description, e);
         }
      } finally {
         // The cursor is closed before its database. Both closes run even when the query threw.
         if (cursor != null) {
            closeCursor(cursor);
         }

         if (db != null) {
            closeDatabase(db);
         }
      }

      return entries;
   }

   /**
    * All entries are written in one transaction. If any insert or update throws,
    * setTransactionSuccessful is skipped, so the endTransaction in finally rolls back every row of
    * the batch. An empty list commits an empty transaction.
    */
   public void upsertEntries(List<DnsCacheEntry> entries) {
      SQLiteDatabase db = null;
      try {
         db = this.getWritableDatabase();
         db.beginTransaction();

         Iterator<DnsCacheEntry> iterator = entries.iterator();
         while (iterator.hasNext()) {
            DnsCacheEntry entry = iterator.next();

            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 194), entry.getHost());
            values.put(StringDecoder.decode(new byte[]{}, 9), HttpDnsUtils.join(entry.getIps()));
            values.put(StringDecoder2.decode(new byte[]{}, 177), entry.getToken());
            values.put(StringDecoder.decode(new byte[]{}, 191), entry.getCreateTime());
            values.put(StringDecoder2.decode(new byte[]{}, 14), entry.getType());
            values.put(StringDecoder.decode(new byte[]{}, 193), entry.getTtl());
            values.put(StringDecoder2.decode(new byte[]{}, 2), entry.getStatus());

            // A sequence of -1 marks an entry that has not been stored yet
            if (entry.getSequence() == -1L) {
               // SQLiteDatabase.insert returns the new row id, or -1 on error. Storing it as the
               // sequence makes later calls update this row. A failed insert leaves the entry
               // marked as unstored, so it is inserted again next time.
               entry.setSequence(db.insert(StringDecoder2.decode(new byte[]{}, 15), null, values));
            } else {
               // The sequence is passed as a string selection argument. The row is matched on it,
               // so an entry whose row was deleted updates nothing.
               db.update(StringDecoder.decode(new byte[]{}, 213), values, StringDecoder2.decode(new byte[]{}, 146), new String[]{String.valueOf(entry.getSequence())});
            }
         }

         db.setTransactionSuccessful();
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 114) + this.description, e);
         }
      } finally {
         if (db != null) {
            // endTransactionSafely must run before closeDatabase. It commits if the transaction
            // was marked successful and rolls back otherwise.
            endTransactionSafely(db);
            closeDatabase(db);
         }
      }
   }

   /**
    * The helper calls this when the database file has no schema yet. A failing statement is only
    * logged, which leaves later queries to fail and be logged in turn.
    */
   @Override
   public void onCreate(SQLiteDatabase db) {
      try {
         db.execSQL(StringDecoder2.decode(new byte[]{}, 213));
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 60) + this.description, e);
         }
      }
   }

   // Any version change drops the stored data and recreates the schema
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      if (oldVersion != newVersion) {
         try {
            db.beginTransaction();
            db.execSQL(StringDecoder.decode(new byte[]{}, 138));
            db.setTransactionSuccessful();
            // The drop transaction is ended before onCreate runs, so the create statement runs
            // outside it. An exception from either step is logged and the upgrade goes no further.
            db.endTransaction();
            this.onCreate(db);
         } catch (Exception e) {
            if (Logger.sVerbose) {
               Logger.error(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 72) + this.description, e);
            }
         }
      }

   }

   /**
    * Catches Throwable so that cleanup inside a finally block cannot replace the caller's result
    * or exception. A null handle is ignored.
    */
   public static void closeDatabase(SQLiteDatabase db) {
      if (db != null) {
         try {
            db.close();
         } catch (Throwable e) {
            if (Logger.sVerbose) {
               Logger.error(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 223), e);
            }
         }
      }

   }

   public static void closeCursor(Cursor cursor) {
      if (cursor != null) {
         try {
            cursor.close();
         } catch (Throwable e) {
            if (Logger.sVerbose) {
               Logger.error(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 26), e);
            }
         }
      }

   }

   /**
    * SQLiteOpenHelper's default onDowngrade throws. Leaving it empty lets a file stored under a
    * higher version open with its schema unchanged.
    */
   @Override
   public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * Swallows any failure from endTransaction, such as when no transaction is active, so the close
    * that follows still runs.
    */
   public static void endTransactionSafely(SQLiteDatabase db) {
      if (db != null) {
         try {
            db.endTransaction();
         } catch (Throwable e) {
            if (Logger.sVerbose) {
               Logger.error(StringDecoder.decode(new byte[]{}, 123), StringDecoder2.decode(new byte[]{}, 164), e);
            }
         }
      }

   }

   /**
    * Deletes each entry's row by sequence inside one transaction. A failure on any entry rolls
    * back every deletion in the batch.
    */
   public void deleteEntries(List<DnsCacheEntry> entries) {
      SQLiteDatabase db = null;
      try {
         db = this.getWritableDatabase();
         db.beginTransaction();

         Iterator<DnsCacheEntry> iterator = entries.iterator();
         while (iterator.hasNext()) {
            DnsCacheEntry entry = iterator.next();
            db.delete(StringDecoder.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 29), new String[]{String.valueOf(entry.getSequence())});
         }

         db.setTransactionSuccessful();
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 81) + this.description, e);
         }
      } finally {
         if (db != null) {
            endTransactionSafely(db);
            closeDatabase(db);
         }
      }
   }

   public int deleteExpired(Config config) {
      // TimeUnit.SECONDS.toSeconds(1L) is 1, so the cache time is taken as a count of seconds.
      long cacheSeconds = config.getCacheTime() * TimeUnit.SECONDS.toSeconds(1L);
      // Cutoff in epoch seconds. For example, a current time of 1,000,000 s and a cache time of
      // 600 gives a threshold of 999,400. This value is the only selection argument in the delete
      // below.
      long threshold = System.currentTimeMillis() / 1000L - cacheSeconds;
      SQLiteDatabase db = null;

      try {
         db = this.getWritableDatabase();
         String whereClause = StringDecoder2.decode(new byte[]{}, 106);
         // Returns the number of rows deleted. The finally block closes the database after this
         // value has been computed.
         return db.delete(StringDecoder2.decode(new byte[]{}, 193), whereClause, new String[]{String.valueOf(threshold)});
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 48) + this.description, e);
         }

         // -1 lets callers tell a failed cleanup apart from a run that found nothing to delete.
         return -1;
      } finally {
         if (db != null) {
            closeDatabase(db);
         }
      }
   }

   /**
    * The single-entry form of upsertEntries, without a transaction. It follows the same rule: a
    * sequence of -1 inserts the row and stores the new id, and any other sequence updates the
    * matching row.
    */
   public void saveEntry(DnsCacheEntry entry) {
      SQLiteDatabase db = null;
      try {
         db = this.getWritableDatabase();

         ContentValues values = new ContentValues();
         values.put(StringDecoder.decode(new byte[]{}, 54), entry.getHost());
         values.put(StringDecoder.decode(new byte[]{}, 95), HttpDnsUtils.join(entry.getIps()));
         values.put(StringDecoder2.decode(new byte[]{}, 205), entry.getToken());
         values.put(StringDecoder.decode(new byte[]{}, 46), entry.getCreateTime());
         values.put(StringDecoder2.decode(new byte[]{}, 2), entry.getType());
         values.put(StringDecoder2.decode(new byte[]{}, 67), entry.getTtl());
         values.put(StringDecoder.decode(new byte[]{}, 111), entry.getStatus());

         if (entry.getSequence() == -1L) {
            entry.setSequence(db.insert(StringDecoder.decode(new byte[]{}, 169), null, values));
         } else {
            db.update(StringDecoder.decode(new byte[]{}, 112), values, StringDecoder.decode(new byte[]{}, 132), new String[]{String.valueOf(entry.getSequence())});
         }
      } catch (Exception e) {
         if (Logger.sVerbose) {
            Logger.error(StringDecoder.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 236) + this.description, e);
         }
      } finally {
         if (db != null) {
            closeDatabase(db);
         }
      }
   }

   public static class DnsCacheColumns {
      public static final String COLUMN_10 = null;
      public static final String COLUMN_3 = null;
      public static final String COLUMN_6 = null;
      public static final String COLUMN_5 = null;
      public static final String COLUMN_8 = null;
      public static final String COLUMN_2 = null;
      public static final String COLUMN_1 = null;
      public static final String COLUMN_4 = null;
      public static final String COLUMN_7 = null;
      public static final String COLUMN_11 = null;
      public static final String COLUMN_9 = null;
   }
}
