/*
 * Manages one SQLite database through Android's SQLiteOpenHelper. The framework calls onCreate on
 * the first open, and calls onUpgrade or onDowngrade when the stored schema version differs from
 * the one given here. Creation builds a CREATE statement from a table name and column fragments
 * returned by decodeAndDecrypt. Any version change drops the table and recreates it, which
 * discards stored rows. SQL failures are logged, not thrown.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import crypto.StringCipher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.NativeLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Keeps the application context instead of the caller's, so the helper does not hold a
        // short-lived context. The database name comes from decodeAndDecrypt.
        this(context.getApplicationContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 115));
    }

    public DatabaseHelper(Context context, String name) {
        // Schema version 4. Raising it makes the framework call onUpgrade on the next open, and
        // that rebuilds the table empty.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        // A null factory makes SQLite use its default cursors.
        this(context, name, (SQLiteDatabase.CursorFactory)null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are logged here, so opening the database does not throw even if the table could
        // not be made.
        try {
            this.createTables(db);
        } catch (Exception e) {
            String content = StringDecryptor.decodeAndDecrypt(new byte[]{}, 223) + e;
            NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 170), content);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the version grows. There is no migration: the
        // drop-then-create sequence loses every row.
        if (newVersion > oldVersion) {
            // Dropping first means the table is rebuilt from the current column fragments instead
            // of being kept in its old shape.
            this.dropTables(db);
            this.onCreate(db);
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws. Overriding it here lets an older schema
        // version open by rebuilding the table empty.
        if (newVersion < oldVersion) {
            this.dropTables(db);
            this.onCreate(db);
        }

    }

    private void createTables(SQLiteDatabase db) {
        try {
            // Creates the single table this helper manages. An error is logged and the database
            // stays open without it.
            db.execSQL(this.buildCreateSql(StringCipher.decodeAndDecrypt(new byte[]{}, 48)));
        } catch (Exception e) {
            String content = StringDecryptor.decodeAndDecrypt(new byte[]{}, 146) + e.getMessage();
            NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 75), content);
        }

    }

    private void dropTables(SQLiteDatabase db) {
        try {
            // The table name here comes from a separate decodeAndDecrypt call from the one in
            // createTables.
            db.execSQL(this.buildDropSql(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11)));
        } catch (Exception e) {
            String content = StringCipher.decodeAndDecrypt(new byte[]{}, 56) + e.getMessage();
            NativeLog.logDebug(StringCipher.decodeAndDecrypt(new byte[]{}, 17), content);
        }

    }

    private String buildCreateSql(String tableName) {
        // Starts with a prefix, the table name and a following fragment. The fragments below are
        // appended in the order written, so reordering or removing one changes the statement.
        String sql = StringDecryptor.decodeAndDecrypt(new byte[]{}, 189) + tableName + StringCipher.decodeAndDecrypt(new byte[]{}, 254);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 88);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 131);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 180);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 84);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 199);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 192);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 169);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 192);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 30);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 224);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 248);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 219);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 180);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 43);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 217);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 250);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 44);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 192);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 70);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 234);
        sql = sql + StringDecryptor.decodeAndDecrypt(new byte[]{}, 222);
        sql = sql + StringCipher.decodeAndDecrypt(new byte[]{}, 92);
        return sql;
    }

    private String buildDropSql(String tableName) {
        // A prefix from decodeAndDecrypt is joined directly with the table name, with no separator
        // added here.
        return StringCipher.decodeAndDecrypt(new byte[]{}, 210) + tableName;
    }
}
