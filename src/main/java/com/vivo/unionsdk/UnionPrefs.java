package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that the SDK's stores share.
 */
class UnionPrefs {

    static SharedPreferences of(Context context) {
        return context.getApplicationContext().getSharedPreferences("vivo_union_sdk", Context.MODE_PRIVATE);
    }
}
