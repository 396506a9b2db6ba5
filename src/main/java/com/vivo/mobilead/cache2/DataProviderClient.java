/*
 * Reads and writes through the platform ContentResolver, against content URIs chosen by an integer
 * type code. Each URI is a decoded string, and some codes append the caller's name to it. An
 * unknown code yields no URI, so the method returns its failure value (false or null) without
 * touching the resolver. Exceptions are logged and swallowed, so callers only ever see a boolean
 * or a possibly null string.
 */
package com.vivo.mobilead.cache2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.util.Logger;

public class DataProviderClient {
    /**
     * Used only for its content resolver; the resolver is fetched inside each try block, so a
     * failure there also ends in the failure value.
     */
    private Context context;

    public DataProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only codes 6 and 7 map to a URI; for example, type 6 with name "x" inserts into the decoded
     * prefix followed by "x".
     */
    public boolean bulkInsertByType(int type, String name, ContentValues[] values) {
        Uri uri;
        if (type == 6) {
            uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 186) + name);
        } else if (type == 7) {
            uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 99) + name);
        } else {
            uri = null;
        }
        if (uri == null) {
            return false;
        }
        try {
            int count = context.getContentResolver().bulkInsert(uri, values);
            Logger.info(StringDecoder2.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 143) + count);
            // A provider that stored no rows reports 0, which is treated the same as a thrown
            // exception.
            return count != 0;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 15));
            return false;
        }
    }

    public String queryStringByType(int type, String name) {
        Uri uri;
        if (type == 0) {
            // Codes 0, 3 and 5 use a fixed URI and ignore name.
            uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 114));
        } else if (type == 1) {
            uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 155) + name);
        } else if (type == 2) {
            uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 163) + name);
        } else if (type == 3) {
            uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 89));
        } else if (type == 4) {
            uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 249) + name);
        } else if (type == 5) {
            uri = Uri.parse(StringDecoder.decodeString(new byte[]{}, 200));
        } else {
            uri = null;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 69));
                return null;
            }
            // Only the first row is read; any further rows are ignored, and an empty result gives
            // null.
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 150)));
            }
            return null;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decodeString(new byte[]{}, 126));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
