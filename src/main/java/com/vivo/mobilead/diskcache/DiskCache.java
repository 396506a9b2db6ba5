/*
 * Caches the content of URLs as files in one folder, each named by its key's hashCode in hex. put
 * downloads on a new thread, then trims the folder to maxSize by deleting the least recently
 * modified files, and reports back. getEntry and readString treat a file older than maxTtl as
 * missing and delete it. A zero size or age from Builder turns that check off.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Description: Files keyed by URL in one folder; entries older than the max TTL (ms) are dropped, and the oldest go
 * first when the folder passes the max size (bytes).
 */
public class DiskCache {

    private final File dir;
    private final long maxSize;
    private final long maxTtl;

    private DiskCache(Builder builder) {
        dir = builder.dir;
        maxSize = builder.maxSize;
        maxTtl = builder.maxTtl;
        // The folder is made here so put's FileOutputStream can create files in it.
        dir.mkdirs();
    }

    private File fileOf(String key) {
        // Example: a key whose hashCode is 255 maps to the file "ff"; a negative hashCode gives
        // eight hex digits.
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public CacheEntry getEntry(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Age counts from the last modification, which readString with touch resets. Example: with
        // maxTtl 60000, a file written 61 s ago is deleted and null returned.
        if (maxTtl > 0 && System.currentTimeMillis() - file.lastModified() > maxTtl) {
            file.delete();
            return null;
        }
        return new CacheEntry(key, file.length(), file.getPath(), file.lastModified());
    }

    public void put(final String key, final CacheCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fileOf(key);
                try (InputStream in = new URL(key).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // A failed download leaves no partial file behind for getEntry to return.
                    file.delete();
                    callback.onFailed(e);
                    return;
                }
                // Trimming runs after the new file is written. A file larger than maxSize on its
                // own is deleted too, so onCached then receives null.
                trim();
                // Both callbacks run on the download thread, not the caller's.
                callback.onCached(getEntry(key));
            }
        }).start();
    }

    public String readString(String key, boolean touch) {
        CacheEntry entry = getEntry(key);
        if (entry == null) {
            // A missing, expired or unreadable file gives "".
            return "";
        }
        try {
            File file = new File(entry.path);
            if (touch) {
                // Touching makes the file newest, which delays its expiry and moves it to the end
                // of trim's deletion order.
                file.setLastModified(System.currentTimeMillis());
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (maxSize <= 0 || files == null) {
            return;
        }
        // Oldest first. Example: with maxSize 100 and files of 40, 50 and 30 bytes (120 in all),
        // only the 40-byte file goes, leaving 80.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private File dir;
        private long maxSize;
        private long maxTtl;

        public Builder(Context context) {
            dir = context.getCacheDir();
        }

        public Builder setCacheDir(File dir) {
            this.dir = dir;
            return this;
        }

        /**
         * The limit is an int count of bytes; zero or less disables trimming.
         */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxTtl(long maxTtl) {
            this.maxTtl = maxTtl;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(this);
        }
    }
}
