/*
 * Looks up an identifier through the context's ContentResolver: a decoded URI is queried with no
 * projection or selection, and the first row's value in a decoded column is returned. An empty
 * string comes back when no resolver or no cursor is available.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecoderB;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过 ContentResolver 查询获取
 */
public final class ContentResolverIdProvider extends BaseIdProvider {
    private Context context;

    public ContentResolverIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Uri uri = Uri.parse(StringDecoderB.decodeAndDecrypt(new byte[]{}, 142));
        ContentResolver resolver = context.getContentResolver();
        String value = "";
        if (resolver == null) {
            return value;
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            // The column index is looked up by name on every call, so the result depends on the
            // provider exposing that column.
            value = cursor.getString(cursor.getColumnIndex(StringDecoderB.decodeAndDecrypt(new byte[]{}, 61)));
            cursor.close();
        }
        return value;
    }
}
