/*
 * Queries a content provider at a decoded URI and takes one named column of the first row as the
 * identifier, returning the empty string when the resolver, the cursor or a row is missing.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.security.decode.StringDecoder2;

public final class UriIdReader extends BaseIdReader {
    private Context context;

    public UriIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 113));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return id;
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed afterwards whether or not a row
            // existed.
            if (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 64)));
            }
            cursor.close();
        }
        return id;
    }
}
