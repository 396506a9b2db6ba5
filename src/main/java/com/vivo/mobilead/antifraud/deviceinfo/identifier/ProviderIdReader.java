/*
 * Queries a content provider with one selection argument and reads the identifier from a named
 * column of the first row. A null cursor, an unmatched column or any Throwable all yield the empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceinfo.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringguard.runtime.core.text.codec.StringCipher;
import app.security.decode.StringDecoder;

public final class ProviderIdReader extends BaseIdReader {

    private Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Uri uri = Uri.parse(StringCipher.decodeString(new byte[]{}, 200));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null,
                    new String[]{StringDecoder.decode(new byte[]{}, 192)}, null);
            String id = "";
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 13));
                // GetColumnIndex returns -1 for a missing column; only an index above zero is
                // read, otherwise id stays empty.
                if (columnIndex > 0) {id = cursor.getString(columnIndex);}

                cursor.close();
            }

            return id;
        } catch (Throwable e) {
            return "";
        }
    }
}
