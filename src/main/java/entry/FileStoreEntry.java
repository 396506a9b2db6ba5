/*
 * Ties a store's source to the disk-cache record that holds its data. The entry's file is the
 * record's file.
 */
package entry;

import java.io.File;

import disk.DiskCache;
import source.StoreSource;

/**
 * One entry of a file store: its file.
 */
public class FileStoreEntry {

    public final StoreSource source;
    public final DiskCache.Record record;

    public FileStoreEntry(StoreSource source, DiskCache.Record record) {
        this.source = source;
        this.record = record;
    }

    public File getFile() {
        return record.file;
    }
}
