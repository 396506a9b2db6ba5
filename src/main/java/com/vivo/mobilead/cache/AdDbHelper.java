/*
 * Manages the local SQLite database that stores ad records, with one table whose CREATE and DROP
 * statements are assembled at run time from decoded string fragments. The four constructors chain
 * down to the framework constructor, so the single-argument form fixes both the database name and
 * schema version 4. The table is created on first open. Any change of schema version, up or down,
 * drops the table and creates it again, so rows already stored are discarded. Exceptions from
 * creating or dropping are caught and logged rather than thrown, so a failed statement leaves the
 * database without the table and without any error reaching the caller.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

import app.security.decode.StringCipherA;
import app.security.decode.StringDecoder2;

/**
 * 功能 广告的数据库表
 */

public class AdDbHelper extends SQLiteOpenHelper {

    /**
     * Passes the application context so the helper does not keep a reference to whatever
     * shorter-lived context the caller handed in.
     */
    public AdDbHelper(Context context) {
        this(context.getApplicationContext(), StringCipherA.decodeString(new byte[]{}, 210));
    }

    public AdDbHelper(Context context, String name) {
        // Version 4 is the schema version. Changing it makes the framework call onUpgrade or
        // onDowngrade on the next open, which wipes the table.
        this(context, name, 4);
    }

    public AdDbHelper(Context context, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, name, null, version);
    }

    public AdDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables already catches its own exceptions, so this outer catch only sees failures
        // outside that statement.
        try {
            createTables(db);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 74), StringCipherA.decodeString(new byte[]{}, 193) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(StringDecoder2.decode(new byte[]{}, 9)));
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 107), StringCipherA.decodeString(new byte[]{}, 1) + e.getMessage());
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a database stored at version 3 opened with version 4 is rebuilt from
        // scratch and its old rows are lost.
        if (newVersion > oldVersion) {
            // Dropping comes before creating so the table is rebuilt from the current definition
            // instead of keeping the old layout.
            dropTables(db);
            onCreate(db);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringCipherA.decodeString(new byte[]{}, 14)));
        } catch (Exception e) {
            Logger.debug(StringCipherA.decodeString(new byte[]{}, 198), StringCipherA.decodeString(new byte[]{}, 59) + e.getMessage());
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces the framework's default downgrade behaviour, which throws; a
        // lower version instead rebuilds the table like an upgrade.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    /**
     * The table name goes right after the first fragment and the remaining fragments follow in
     * order. Reordering them changes the statement that is executed.
     */
    private String buildCreateSql(String tableName) {
        return StringDecoder2.decode(new byte[]{}, 66) + tableName + StringCipherA.decodeString(new byte[]{}, 204)
                + StringDecoder2.decode(new byte[]{}, 190)
                + StringCipherA.decodeString(new byte[]{}, 186)
                + StringDecoder2.decode(new byte[]{}, 32)
                + StringCipherA.decodeString(new byte[]{}, 82)
                + StringDecoder2.decode(new byte[]{}, 168)
                + StringCipherA.decodeString(new byte[]{}, 208)
                + StringCipherA.decodeString(new byte[]{}, 134)
                + StringDecoder2.decode(new byte[]{}, 84)
                + StringDecoder2.decode(new byte[]{}, 16)
                + StringCipherA.decodeString(new byte[]{}, 164)
                + StringDecoder2.decode(new byte[]{}, 228)
                + StringCipherA.decodeString(new byte[]{}, 181)
                + StringCipherA.decodeString(new byte[]{}, 186)
                + StringCipherA.decodeString(new byte[]{}, 218)
                + StringDecoder2.decode(new byte[]{}, 167)
                + StringDecoder2.decode(new byte[]{}, 230)
                + StringDecoder2.decode(new byte[]{}, 73)
                + StringDecoder2.decode(new byte[]{}, 72)
                + StringDecoder2.decode(new byte[]{}, 243)
                + StringCipherA.decodeString(new byte[]{}, 210)
                + StringCipherA.decodeString(new byte[]{}, 254)
                + StringCipherA.decodeString(new byte[]{}, 216);
    }

    /**
     * dropTables and createTables decode their table names separately, so a rebuild only replaces
     * the created table if both names refer to the same table.
     */
    private String buildDropSql(String tableName) {
        return StringDecoder2.decode(new byte[]{}, 36) + tableName;
    }
}
