/*
 * Keeps keyed groups of files in one directory under a size bound. Each key owns valueCount files
 * named key.0, key.1 and so on. An Editor writes .tmp siblings and commit renames them into place.
 * get opens all of a key's files at once and touches their times, and flush deletes by those
 * times. Methods that touch the whole directory lock the cache instance.
 */
package com.vivo.mobilead.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded disk cache: each entry is valueCount files "key.i" in one directory. An edit
 * writes "key.i.tmp" files that commit renames into place; when the directory grows past maxSize
 * the least recently used entries go. FileCache and cache3's DiskCache keep their materials here.
 */
public class DiskLruCache {

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Both bounds must be at least 1, and the check runs before the directory is created.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        // An existing directory is reused as it is, so files left from earlier runs count toward
        // the size flush measures.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public File getEntryFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public File getFile(String key, int index) {
        File file = getEntryFile(key, index);
        return file.exists() ? file : null;
    }

    /** The entry's values, or null while it has none. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = getEntryFile(key, i);
            try {
                ins[i] = new FileInputStream(file);
                lengths[i] = file.length();
                // Touching the file marks it as recently used, which is the order flush deletes
                // by.
                file.setLastModified(System.currentTimeMillis());
            } catch (FileNotFoundException e) {
                // One missing index makes the whole entry absent, so the streams already opened
                // for lower indexes are closed before returning null.
                for (int j = 0; j < i; j++) {
                    closeQuietly(ins[j]);
                }
                return null;
            }
        }
        return new Snapshot(ins, lengths);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    /** Removes the least recently used entries until the cache fits its size. */
    public synchronized void flush() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // The total counts every file, .tmp ones included, and files go oldest first until it
        // fits: with maxSize 100 and files of 40, 50 and 30 bytes from oldest to newest, 120 drops
        // to 80 after one delete and the loop ends. An entry that loses one index then reads as
        // absent.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public static void closeSnapshot(Snapshot snapshot) {
        closeQuietly(snapshot);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Holds one open stream per index and the lengths read when get opened them; the caller must
     * close it, directly or through closeSnapshot, to release the files.
     */
    public final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File temp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(temp(index));
        }

        public void commit() throws IOException {
            // Locking the cache keeps the renames from interleaving with get or flush.
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File temp = temp(i);
                    // An index with no .tmp file is left as it is, so an edit may replace only
                    // some values; a failed rename stops with earlier indexes already moved.
                    if (temp.exists() && !temp.renameTo(getEntryFile(key, i))) {
                        throw new IOException("cannot commit " + key);
                    }
                }
            }
        }

        /**
         * Deletes each index's .tmp file whether written or not; committed files stay.
         */
        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                temp(i).delete();
            }
        }
    }
}
