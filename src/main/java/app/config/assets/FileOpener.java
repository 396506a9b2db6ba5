package app.config.assets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class FileOpener {
    public static void openFile(Context context, File file) {
        // A null file starts nothing.
        if (file != null)
        {
            Intent intent;
            String type;
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder.decodeString(new byte[]{}, 82));
                // setFlags replaces every flag, so it has to come before the addFlags call below;
                // on N and later both flags end up set.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a suffix and must match a FileProvider
                // declared in the manifest. getUriForFile throws IllegalArgumentException for a
                // file outside that provider's configured paths.
                uri = FileProvider.getUriForFile(context, context.getPackageName()+
                        StringDecoder2.decode(new byte[]{}, 159), file);
                type = StringDecoder2.decode(new byte[]{}, 1);
            } else {
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 253));
                uri = Uri.fromFile(file);
                type = StringDecoder2.decode(new byte[]{}, 118);
            }
            intent.setDataAndType(uri, type);
            // NEW_TASK allows the start from a non-Activity context. startActivity throws
            // ActivityNotFoundException when no app handles the action and type.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }
}
