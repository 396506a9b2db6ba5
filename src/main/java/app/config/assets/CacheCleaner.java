/*
 * Deletes an app's on-device storage: the internal and external caches, two directories whose
 * paths are built around the package name, the files directory, and any extra paths. Every clear
 * method ends in deleteRecursively, which removes a directory's contents depth-first before the
 * directory itself and logs each entry. clearAll runs the five context-based clears in a fixed
 * order and then the caller's paths. A failure to delete a single entry is logged or ignored, not
 * thrown.
 */
package app.config.assets;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class CacheCleaner {
    public static void clearInternalCache(Context context) {
        File cacheDir = context.getCacheDir();
        deleteRecursively(cacheDir);
    }

    public static void clearAppDataDir(Context context) {
        // The path is a StringDecoder2 prefix, then the package name, then a StringDecoder2
        // suffix.
        deleteRecursively(
                new File(StringDecoder2.decode(new byte[]{}, 39) +
                        context.getPackageName() + StringDecoder2.decode(new byte[]{}, 8)));
    }

    public static void deleteFilePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * With no extra paths, only the five context-based clears run; each path string is removed as
     * a single file or as a whole tree.
     */
    public static void clearAll(Context context, String... paths) {
        clearInternalCache(context);
        clearExternalCache(context);
        clearAppDataDir(context);
        clearDatabases(context);
        clearFilesDir(context);
        for (String path : paths) {
            deleteFilePath(path);
        }
    }

    public static void deleteRecursively(File f) {
        // A null or nonexistent argument does nothing; a plain file is deleted directly by the
        // branch below.
        if (f != null && f.exists() && f.isDirectory())
        {
            for (File ff : f.listFiles())
            {
                Log.i(StringDecoder2.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 92) + ff.getPath());
                boolean deleted;
                try {
                    // The recursive call empties and removes a subdirectory; continue skips the
                    // per-file result log for it.
                    if (ff.isDirectory()) {
                        deleteRecursively(ff);
                        continue;
                    }
                    deleted = ff.delete();
                } catch (Exception ex) {
                    Log.i(StringDecoder.decodeString(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 207) + ex.toString());
                    continue;
                }
                String tag = StringDecoder2.decode(new byte[]{}, 44);
                try {
                    Log.i(tag, StringDecoder.decodeString(new byte[]{}, 175) + deleted);
                } catch (Exception ex) {
                    Log.i(StringDecoder.decodeString(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 207) + ex.toString());
                }
            }
            // The directory is deleted last because File.delete removes only empty directories; if
            // any child survived, this call fails without any sign.
            f.delete();
        } else if (f != null && f.isFile()) {
            f.delete();
        }
    }

    public static void clearDatabases(Context context) {
        // Path built the same way as in clearAppDataDir, with a StringDecoder prefix and suffix
        // around the package name.
        deleteRecursively(
                new File(StringDecoder.decodeString(new byte[]{}, 95) +
                        context.getPackageName() + StringDecoder.decodeString(new byte[]{}, 254)));
    }

    public static void clearExternalCache(Context context) {
        // Clear the external cache directory
        if (Environment.getExternalStorageState().equals(StringDecoder2.decode(new byte[]{}, 128)))
        {
            // getExternalCacheDir can still return null here, and deleteRecursively ignores null.
            File externalCacheDir = context.getExternalCacheDir();
            deleteRecursively(externalCacheDir);
        }
    }

    public static void clearFilesDir(Context context)
    {
        File filesDir = context.getFilesDir();
        deleteRecursively(filesDir);
    }
}
