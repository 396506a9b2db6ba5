package app.files;

import java.io.File;

/**
 * Whether a file may be kept as a cache file: a readable, non-empty plain file.
 */
public class FileChecks {

    public static boolean isAllowed(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
