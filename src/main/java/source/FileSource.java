package source;

import java.io.File;

/**
 * A store's data in a file: the cache file itself, or the file named by the id in a cache directory.
 */
public class FileSource implements StoreSource {

    private final File file;

    public FileSource(File cacheDir, String id) {
        file = cacheDir.isDirectory() ? new File(cacheDir, String.valueOf(id.hashCode())) : cacheDir;
    }

    @Override
    public File getFile() {
        return file;
    }
}
