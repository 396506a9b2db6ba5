package disk;

import java.io.File;

/**
 * The disk cache's records: one file each.
 */
public class DiskCache {

    public static class Record {
        public final File file;

        public Record(File file) {
            this.file = file;
        }
    }
}
