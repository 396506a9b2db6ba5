package app.download;

import android.support.util.egRvJ;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadResponseCallback implements Callback {
    public final DownloadWorker worker;
    public final long offset;
    public final Callback callback;
    public final boolean resume;
    public final String url;
    public final String fileName;
    public final int chunkCount;
    public final int retryLimit;
    public final String tempName;
    public final File targetFile;
    public final boolean overwrite;

    static {
        egRvJ.classes2Init0(338);
    }

    public DownloadResponseCallback(DownloadWorker worker, long offset, Callback callback, boolean resume, String url, String fileName, int chunkCount, int retryLimit, String tempName, File targetFile, boolean overwrite) {
        this.worker = worker;
        this.offset = offset;
        this.callback = callback;
        this.resume = resume;
        this.url = url;
        this.fileName = fileName;
        this.chunkCount = chunkCount;
        this.retryLimit = retryLimit;
        this.tempName = tempName;
        this.targetFile = targetFile;
        this.overwrite = overwrite;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response response);
}
