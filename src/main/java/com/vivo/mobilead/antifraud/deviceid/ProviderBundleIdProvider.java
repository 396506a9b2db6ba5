/*
 * Fetches an identifier string by calling a method on a content provider through a client acquired
 * for a fixed URI, and returns it only when the result bundle reports a status of zero. A missing
 * provider, a null bundle, a nonzero status or any exception all yield an empty string instead of
 * throwing.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecryptor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

public final class ProviderBundleIdProvider extends BaseIdProvider {
    private final Context context;

    public ProviderBundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String queryId() {
        String str = "";
        BaseBundle bundle;
        Uri uri = Uri.parse(StringDecryptor.decodeAndDecrypt(new byte[]{}, 148));
        try {
            int i = Build.VERSION.SDK_INT;
            // A null client means no provider is registered for the URI, so bundle stays null and
            // the method falls through to the empty result.
            ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                bundle = client.call(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158), null, null);
                // close() replaces release() from API 24 on
                if (i >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            } else {
                bundle = null;
            }
            // A missing status key reads as the default -1, so only an explicit 0 counts as
            // success; for example a status of 1 returns the empty string.
            if (bundle != null && bundle.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 181), -1) == 0) {
                return bundle.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 213));
            }
            return str;
        } catch (Exception e) {
            return "";
        }
    }
}
