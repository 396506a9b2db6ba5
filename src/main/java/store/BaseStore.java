package store;

import disk.DiskCache;
import source.StoreSource;

/**
 * A store over a source: its entry is the source's file, read through the subclass's entry type.
 */
public abstract class BaseStore<E> {

    private final StoreSource source;

    public BaseStore(StoreSource source) {
        this.source = source;
    }

    public abstract E newEntry(StoreSource source, DiskCache.Record entry);

    public E getEntry() {
        return newEntry(source, new DiskCache.Record(source.getFile()));
    }
}
