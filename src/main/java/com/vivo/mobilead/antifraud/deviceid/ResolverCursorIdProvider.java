/*
 * Reads an identifier from the first row of a content provider query that passes one selection
 * argument, picking the value out by column name; any failure gives an empty string instead of an
 * exception.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ResolverCursorIdProvider extends BaseIdProvider {
    private Context context;

    public ResolverCursorIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String queryId() {
        String str = "";
        try {
            Uri uri = Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 133));
            ContentResolver contentResolver = this.context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, new String[]{StringDecoderB.decode(new byte[]{}, 88)}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoderB.decode(new byte[]{}, 181));
                // A negative index means the column is absent, so this maps it to empty rather
                // than passing it to getString.
                str = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
            }
            // Stays empty when the resolver returns no cursor at all.
            return str;
        } catch (Throwable e) {
            return "";
        }
    }
}
