/*
 * Reads an identifier string from a content provider by invoking its call method, and returns it
 * only when the returned Bundle carries a status code of zero. Above SDK 17 it acquires a
 * ContentProviderClient and frees it after the call; on older versions it calls through the
 * ContentResolver directly. Any exception leaves the result as the empty string.
 */
package com.vivo.mobilead.antifraud.deviceinfo.identifier;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import stringguard.runtime.core.text.codec.StringCipher;
import app.security.decode.StringDecoder;

public final class BundleIdReader extends BaseIdReader {

    private final Context context;

    public BundleIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Uri uri = Uri.parse(StringCipher.decodeString(new byte[]{}, 110));
        String id = "";

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle result = null;
            ContentProviderClient client;
            // Close() is used from API 24 onward and release() before it, so the acquired client
            // is freed on every version that takes this path.
            if (sdkInt > 17) {
                client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    result = client.call(StringDecoder.decode(new byte[]{}, 52), (String) null, (Bundle) null);
                    if (sdkInt >= 24) {client.close();} else {client.release();}

                }
            } else {
                result = this.context.getContentResolver().call(uri, StringCipher.decodeString(new byte[]{}, 34),
                        (String) null, (Bundle) null);
            }

            // The -1 default makes a null Bundle and a missing status key both count as failure;
            // only an exact 0 reads the identifier.
            int code = -1;
            if (result != null) {
                code = result.getInt(StringCipher.decodeString(new byte[]{}, 226), -1);
            }

            // The result cannot be null here, because code reaches 0 only when a Bundle was
            // returned.
            if (code == 0) {id = result.getString(StringCipher.decodeString(new byte[]{}, 64));}
        } catch (Exception e) {
        }

        return id;
    }
}
