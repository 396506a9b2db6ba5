package app.download;

import android.support.util.egRvJ;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterResolver implements CallbackToFutureAdapter.Resolver {
    public final DownloadWorker worker;

    static {
        egRvJ.classes2Init0(102);
    }

    public CompleterResolver(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final native Object attachCompleter(CallbackToFutureAdapter.Completer completer);
}
