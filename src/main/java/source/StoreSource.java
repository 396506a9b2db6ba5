package source;

import java.io.File;

/**
 * Where a store keeps its data: one file.
 */
public interface StoreSource {

    File getFile();
}
