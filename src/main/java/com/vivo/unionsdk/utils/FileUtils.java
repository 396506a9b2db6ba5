/*
 * Helpers over java.io that copy a stream into a file, delete a file or a whole directory tree,
 * and hash a file's contents. Each reports failure through its return value instead of throwing.
 * closeQuietly is the shared close step that swallows errors.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File copies, deletes and digests for the SDK's plug-in files.
 */
public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean copyToFile(InputStream in, File file, boolean closeInput) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent directories are created first. If that fails, the FileOutputStream
            // constructor throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read blocks until it has at least one byte and returns -1 at end of stream, so with
            // an 8192-byte buffer the > 0 test stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            LOG.e("FileUtils", "copy failed: " + file, e);
            return false;
        } finally {
            closeQuietly(out);
            // The output is always closed. The input is closed only when closeInput is set, on
            // success and on failure alike.
            if (closeInput) {
                closeQuietly(in);
            }
        }
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted depth first, so a directory is empty by the time its own delete
        // runs. A child that fails to delete leaves the parent non-empty, and the parent's delete
        // returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The file's digest by the given algorithm, in hex; null when it can't be read. */
    public static String digest(File file, String algorithm) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte prints as two lowercase hex digits, so SHA-256 yields a 64-character
                // string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
