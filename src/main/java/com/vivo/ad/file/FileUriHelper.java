package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** The content URI that shares a downloaded file (an APK to install) through the app's file provider. */
public class FileUriHelper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
