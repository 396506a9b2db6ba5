package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database of the crash-event queue: the same table as the event queue's.
 */
public class EventDatabaseHelper extends CacheDatabaseHelper {

    public EventDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
