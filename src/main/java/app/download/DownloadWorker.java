package app.download;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import future.MaskGroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.util.egRvJ;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadWorker extends ListenableWorker {
    public final String tempFileName = StringDecoderB.decode(new byte[]{}, 0xDD);
    public OkHttpClient httpClient;
    public Call call;
    public int retryCount;
    public long bytesWritten;
    public RandomAccessFile outputFile;

    static {
        egRvJ.classes2Init0(354);
    }

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void reportStatus(DownloadWorker worker, int status, String message, boolean error) {
        worker.OOOOOo0(status, message, error);
    }

    public static void startDownload(DownloadWorker worker, String url, String outputFileName, boolean append, boolean parallel) {
        worker.o0oo0OO(url, outputFileName, append, parallel);
    }

    public static RandomAccessFile getOutputFile(DownloadWorker worker) {
        return worker.outputFile;
    }

    public static int setRetryCount(DownloadWorker worker, int retryCount) {
        worker.retryCount = retryCount;
        return retryCount;
    }

    public static int getRetryCount(DownloadWorker worker) {
        return worker.retryCount;
    }

    public static RandomAccessFile setOutputFile(DownloadWorker worker, RandomAccessFile outputFile) {
        worker.outputFile = outputFile;
        return outputFile;
    }

    public static Object resolveWork(DownloadWorker worker, CallbackToFutureAdapter.Completer completer) {
        return worker.doWork(completer);
    }

    public static long getBytesWritten(DownloadWorker worker) {
        return worker.bytesWritten;
    }

    public static void finishDownload(DownloadWorker worker, boolean success, String finalFileName, String errorMessage, int retryCount, int retryLimit, String fileName) {
        worker.o0ooOo0(success, finalFileName, errorMessage, retryCount, retryLimit, fileName);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public native void onStopped();

    @NonNull
    @Override
    public native MaskGroup<Result> startWork();

    private Object doWork(CallbackToFutureAdapter.Completer completer) {
        final Callback callback = new Callback() {
            static {
                egRvJ.classes2Init0(296);
            }

            @Override
            public native void onFailure(Call call, IOException e);

            @Override
            public native void onResponse(Call call, Response response);
        };

        Data inputData = getInputData();

        String downloadUrl = inputData.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 110));
        String fileName = inputData.getString(StringDecoderB.decode(new byte[]{}, 84));
        boolean isResume = inputData.getBoolean(StringDecoderB.decode(new byte[]{}, 8), false);
        int totalChunks = inputData.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 3), 1);
        int maxChunks = inputData.getInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 119), 1);
        long bytesWritten = inputData.getLong(StringDecryptor.decodeAndDecrypt(new byte[]{}, 147), -1);
        boolean overwrit = inputData.getBoolean(StringDecoderB.decode(new byte[]{}, 82), true);
        String sanitizedFileName = inputData.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 11));
        String clientState = inputData.getString(StringDecoderB.decode(new byte[]{}, 6));

        ooOOOOOO(downloadUrl, fileName, bytesWritten, sanitizedFileName, clientState, isResume, overwrit, totalChunks, maxChunks, callback);

        return callback;
    }

    public native void ooOOOOOO(String url, String filePath, long fileLength, String sanitizedFileName, String clientState, boolean resume, boolean overwrit, int totalChunks, int maxChunks, Callback callback);

    public final native void OOOOOo0(int status, String message, boolean error);

    public native void OoO0o(AdTaskInfo taskInfo);

    public final native void o0oo0OO(String url, String outputFileName, boolean append, boolean parallel);

    public final native void o0ooOo0(boolean success, String finalFileName, String errorMessage, int retryCount, int retryLimit, String fileName);
}
