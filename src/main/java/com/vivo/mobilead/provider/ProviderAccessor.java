/*
 * Maps a numeric type code to a content URI, then either reads one string or bulk-inserts rows
 * through the stored Context's ContentResolver. Codes 0 to 5 are handled only by queryData and
 * codes 6 and 7 only by bulkInsertData. Any other code returns null or false without touching the
 * resolver. For codes 1, 2, 4, 6 and 7 the caller's authority is appended to a decoded prefix, so
 * a null authority turns into the text "null" in the URI.
 */
package com.vivo.mobilead.provider;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过 ContentResolver 查询与批量写入数据
 */
public class ProviderAccessor {

    private Context context;
    public ProviderAccessor(Context context) {
        this.context = context;
    }


    /**
     * queryData
     *
     * @param type int
     * @return String
     */
    public String queryData(int type, String authority) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 15));
                break;
            case 1:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 0) + authority);
                break;
            case 2:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 85) + authority);
                break;
            case 3:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 41));
                break;
            case 4:
                uri = Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 189) + authority);
                break;
            case 5:
                uri = Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 169));
                break;
            default:
                break;
        }

        // An unmapped type, for example 6 passed to queryData, returns null here.
        if (uri == null) {
            return null;
        }
        String result = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null,  null, null);
            if (cursor != null) {
                // Only the first row's named column is read; a cursor with no rows gives null.
                result = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(StringDecryptor.decodeAndDecrypt(new byte[]{}, 92))) : null;
            } else {
                // A null cursor is logged and the result stays null.
                Logger.info(StringDecoderB.decode(new byte[]{}, 202), StringDecryptor.decodeAndDecrypt(new byte[]{65, 71, 85, 82, 90, 66, 90, 52, 87, 68, 116, 79, 80, 69, 56, 103, 85, 110, 73, 98, 97, 69, 103, 109, 85, 122, 57, 84, 102, 119, 49, 111, 72, 71, 107, 98, 100, 81, 61, 61, 10}, 114));
            }
        } catch (Exception e) {
            // Any failure during the query is logged and null is returned.
            Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 174), StringDecryptor.decodeAndDecrypt(new byte[]{}, 152));
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * bulkInsertData
     *
     * @param type int
     * @param authority String
     * @return boolean
     */
    public boolean bulkInsertData(int type, String authority, ContentValues[] values) {
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 106) + authority);
                break;
            case 7:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 77) + authority);
                break;
            default:
                break;
        }

        // An unmapped type, for example 0 passed here, returns false without inserting.
        if (uri == null) {
            return false;
        }
        try {
            int size = context.getContentResolver().bulkInsert(uri, values);
            Logger.info(StringDecryptor.decodeAndDecrypt(new byte[]{}, 142), StringDecoderB.decode(new byte[]{}, 79) + size);
            // The provider's inserted-row count decides the result: 0 gives false and, for
            // example, 3 gives true.
            return size != 0;
        } catch (Exception e) {
            // Any exception during the insert is logged and reported as false.
            Logger.error(StringDecryptor.decodeAndDecrypt(new byte[]{}, 3), StringDecoderB.decode(new byte[]{}, 237));
            return false;
        }
    }

}
