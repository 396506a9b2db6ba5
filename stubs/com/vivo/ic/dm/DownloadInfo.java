// Stand-in for vivo's "ic" download library (not in the first commit): one download's row.
package com.vivo.ic.dm;

public class DownloadInfo {

    long id;
    String uri;
    String hint;
    String fileName;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long lastMod = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    /** When the row last changed. */
    public long getLastMod() {
        return lastMod;
    }
}
