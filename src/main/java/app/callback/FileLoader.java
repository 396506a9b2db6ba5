/*
 * Loads a file by URL and reports through LoadCallback either the File with a tag, or an error
 * code and exception.
 */
package app.callback;

import java.io.File;

public interface FileLoader {

    interface LoadCallback {
        void onLoaded(File file, Object tag);
        void onError(Object tag, int errorCode, Exception e);
    }

    void load(String url, LoadCallback callback);
}
