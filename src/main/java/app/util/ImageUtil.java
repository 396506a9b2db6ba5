/*
 * Decodes a Base64 string into a Bitmap and looks up a resource id by name in the app's own
 * package.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import app.crypto.StringDecryptor;

public class ImageUtil {

    public static Bitmap decodeBase64Bitmap(String message) {
        Bitmap bitmap = null;
        // Returns null for an empty string, for invalid Base64 and for bytes that BitmapFactory
        // cannot read; every Throwable is swallowed.
        if (!TextUtils.isEmpty(message)) {
            try {
                byte[] array = Base64.decode(message, Base64.DEFAULT);
                if (array != null && array.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                }
            } catch (Throwable t) {
            }
        }
        return bitmap;
    }

    public static int getResourceId(Context context, String userUnique) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return context.getResources().getIdentifier(userUnique, StringDecryptor.decodeAndDecrypt(new byte[]{}, 167), context.getPackageName());
    }

}
