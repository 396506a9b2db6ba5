/*
 * closeQuietly closes each stream and swallows its exception, and readToString reads a whole file,
 * closing it through closeQuietly. close and readFileToString are the same calls under other
 * names.
 */
package com.vivo.mobilead.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the SDK: quiet closing and reading a file as UTF-8 text.
 */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        // A null array returns at once, and null entries are skipped; one failing close does not
        // stop the rest.
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void close(Closeable... closeables) {
        closeQuietly(closeables);
    }

    public static String readToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // All bytes are decoded at once, so a multi-byte character split across two reads
            // still decodes; a 10000-byte file takes reads of 4096, 4096 and 1808.
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFileToString(File file) throws IOException {
        return readToString(file);
    }
}
