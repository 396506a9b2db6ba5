package app.storage;

import source.FileSource;
import source.StoreSource;

import store.BaseStore;

import entry.FileStoreEntry;

import java.io.File;

import disk.DiskCache;

public class FileStore extends BaseStore<FileStoreEntry> {

    /**
     * Creates a new store backed by the given source.
     *
     * @param source the source to save data to.
     */
    public FileStore(StoreSource source) {
        super(source);
    }

    /**
     * Creates a new store that keeps its data in the given directory.
     *
     * @param cacheDir the cache directory to save data to.
     * @param id the id of the cache storage.
     */
    public static FileStore create(File cacheDir, String id) {
        return new FileStore(new FileSource(cacheDir, id));
    }

    @Override
    public FileStoreEntry newEntry(StoreSource source, DiskCache.Record entry) {
        return new FileStoreEntry(source, entry);
    }
}
