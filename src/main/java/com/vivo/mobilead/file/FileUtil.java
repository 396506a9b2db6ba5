/*
 * Unpacks a zip stream into a directory, and deletes a file tree on a separate thread.
 */
package com.vivo.mobilead.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers of the SDK's file cache: unpacking a zipped material and deleting a cached path.
 */
public class FileUtil {

    /** Unpacks the zip stream into the directory path; false when it is no zip or cannot be written. */
    public static boolean unzip(String path, InputStream inputStream) {
        File dir = new File(path);
        boolean any = false;
        try {
            ZipInputStream zip = new ZipInputStream(inputStream);
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose canonical path is not under the target directory is skipped, so a
                // name like ../x writes nothing outside it.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are made here because a file entry may come without its
                // directory entry.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read stops at the end of the current entry, so each file gets only its
                    // entry's bytes.
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
                any = true;
            }
        } catch (IOException e) {
            return false;
        }
        // True only if at least one file was written; an archive holding only directories, or a
        // stream that is not a zip, gives false.
        return any;
    }

    public static void deleteInBackground(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                delete(new File(path));
            }
        }).start();
    }

    /**
     * Children go first so each directory is empty when it is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
