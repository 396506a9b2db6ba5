/*
 * Shared I/O helpers for the cache package: a fixed charset that LineReader insists on, a close
 * helper that lets only runtime exceptions escape, and a recursive directory emptier.
 */
package com.vivo.mobilead.cache3;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {
    /**
     * LineReader's constructor rejects any charset that is not equal to this one.
     */
    static final Charset CHARSET = Charset.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 66));

    static {
        // Looks up a second charset at class load and discards the result; an unsupported name
        // would make class initialization fail.
        Charset.forName(StringDecoderB.decode(new byte[]{}, 74));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
    }

    /**
     * Empties dir but keeps dir itself. A null listFiles result (not a directory, or an I/O error)
     * and the first failed delete each raise IOException, possibly after some files are already
     * gone.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();

        if (files == null) {
            throw new IOException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 97) + dir);
        }

        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11) + file);
            }
        }
    }
}
