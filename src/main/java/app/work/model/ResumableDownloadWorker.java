/*
 * Downloads a file with OkHttp inside a WorkManager ListenableWorker and resumes from the bytes
 * already stored at the destination. startWork turns the work into a future through
 * CallbackToFutureAdapter. runDownload reads the worker's input data and passes a completer-backed
 * Callback to downloadFile. downloadFile measures the existing file, enqueues the request and, on
 * a 206 response, writes the body after those bytes. Progress and outcome are reported as
 * DownloadEvent posts on the default EventBus and, optionally, through NotificationHelper. The
 * fields are shared by downloadFile, its async callback and onStopped, which cancels the in-flight
 * call.
 */
package app.work.model;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.security.decode.StringCipherA;
import app.security.decode.StringDecoder2;
import app.notify.helper.NotificationHelper;
import app.config.assets.FileOpener;
import app.config.assets.Logger;
import app.config.assets.PrefsHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ResumableDownloadWorker extends ListenableWorker {

    /**
     * Set when a partial file already exists, or opened lazily once a 206 response arrives; the
     * response handler closes it in its finally block.
     */
    public RandomAccessFile outputFile;
    /**
     * Length of the partial file found before the request, or 0; it is both the seek offset for
     * writing and the number embedded in the request header.
     */
    public long downloadedBytes;
    public OkHttpClient httpClient;
    public Call call;
    /**
     * Highest percentage reported so far, starting at the field default of 0, so the loop only
     * notifies when the whole-number percentage rises.
     */
    public int lastProgress;

    public ResumableDownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when the Callback built in runDownload is invoked, not when
        // startWork returns.
        ResumableDownloadWorker downloadWorker = this;
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(completer -> downloadWorker.runDownload(completer));
    }

    /**
     * The returned callback becomes the adapter's tag for the future; the completer is resolved
     * later from the OkHttp thread through that callback.
     */
    private Object runDownload(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };
        // Missing keys fall back to the given defaults: no notification, auto-open on, icon
        // resources 1 and id -1.
        String link = getInputData().getString(StringCipherA.decodeString(new byte[0], 16));
        String fileDestination = getInputData().getString(StringCipherA.decodeString(new byte[0], 97));
        boolean isNotification = getInputData().getBoolean(StringCipherA.decodeString(new byte[0], 182), false);
        int bigIcon = getInputData().getInt(StringDecoder2.decode(new byte[0], 244), 1);
        int smallIcon = getInputData().getInt(StringDecoder2.decode(new byte[0], 228), 1);
        long id = getInputData().getLong(StringDecoder2.decode(new byte[0], 122), -1L);
        boolean isAutoOpenFile = getInputData().getBoolean(StringCipherA.decodeString(new byte[0], 223), true);
        downloadFile(link, fileDestination, id, getInputData().getString(StringCipherA.decodeString(new byte[0], 243)), getInputData().getString(StringCipherA.decodeString(new byte[0], 52)), isNotification, isAutoOpenFile, bigIcon, smallIcon, callback);
        return callback;
    }

    public void downloadFile(String url, String fileDestination, long id, String title, String description, boolean isNotification, boolean isAutoOpenFile, int bigIcon, int smallIcon, Callback callback) {
        // The working file is the destination plus a fixed suffix, and this same path is later
        // recorded, marked in the notification and opened.
        File file = new File(fileDestination + ((StringDecoder2) null).decode(new byte[0], 248));
        Logger.info(StringCipherA.decodeString(new byte[0], 237), StringDecoder2.decode(new byte[0], 169) + file.getPath());
        // An existing regular file is treated as a partial download, and its length becomes the
        // resume point.
        if (file.exists() && !file.isDirectory()) {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, ((StringDecoder2) null).decode(new byte[0], 102));
                this.outputFile = randomAccessFile;
                this.downloadedBytes = randomAccessFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            this.downloadedBytes = 0L;
        }
        Logger.warn(((StringDecoder2) null).decode(new byte[0], 94), StringDecoder2.decode(new byte[0], 192) + this.downloadedBytes);
        this.httpClient = new OkHttpClient();
        // The header value is built around downloadedBytes, so a resumed request asks the server
        // to continue from the local file length.
        this.call = this.httpClient.newCall(new Request.Builder().url(url).header(((StringDecoder2) null).decode(new byte[0], 204), StringCipherA.decodeString(new byte[0], 244) + this.downloadedBytes + StringDecoder2.decode(new byte[0], 231)).build());
        this.call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Event type 3 marks failure on every error path and carries the message; the
                // worker future fails with the same exception.
                postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                Logger.info(((StringDecoder2) null).decode(new byte[0], 127), StringCipherA.decodeString(new byte[0], 151) + responseCode);
                // Only 206 counts as success; any other code, including 200, fails through the
                // else branch and leaves the partial file untouched.
                if (responseCode == 206) {
                    byte[] buffer = new byte[2048];
                    InputStream inputStream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        Logger.info(StringCipherA.decodeString(new byte[0], 113), StringCipherA.decodeString(new byte[0], 1) + contentLength);
                        registerDownloadRecord(isNotification, title, description, bigIcon, smallIcon, url);
                        long contentLength2 = contentLength;
                        // Event type 0 is posted once, before any body bytes are read.
                        postEvent(new DownloadEvent(id, 0, 0, (int) (((1.0f * ((float) contentLength2)) / contentLength2) * 100.0f)));
                        inputStream = response.body().byteStream();
                        // Needed when no partial file existed, because the field is still null at
                        // this point.
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(file, StringCipherA.decodeString(new byte[0], 137));
                        }
                        // Append after the bytes already on disk
                        long position = downloadedBytes;
                        // Total is the full file size, so the percentage covers bytes from earlier
                        // runs. For example, with 1000 bytes on disk and 3000 in the body, total
                        // is 4000; after 1048 new bytes, position is 2048 and progress is 51.
                        long total = contentLength + position;
                        outputFile.seek(position);
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            position += read;
                            outputFile.write(buffer, 0, read);
                            int progress = (int) ((((float) position) * 1.0f) / ((float) total) * 100.0f);
                            // Reporting only on increases limits notifications and type 1 events
                            // to at most about one per percent, rather than one per 2048-byte
                            // buffer.
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                long filePointer = outputFile.getFilePointer();
                                Logger.info(StringCipherA.decodeString(new byte[0], 209), StringDecoder2.decode(new byte[0], 182) + progress);
                                Logger.info(StringCipherA.decodeString(new byte[0], 152), StringDecoder2.decode(new byte[0], 44) + filePointer);
                                showProgressNotification(progress, url, isNotification);
                                postEvent(new DownloadEvent(id, 1, progress, filePointer));
                            }
                        }
                        // Runs only after the stream ends with -1: it records the URL-to-path
                        // mapping, marks the notification and may open the file before type 2 is
                        // posted.
                        cleanUpDownloadFiles(file.getPath(), url, isNotification, isAutoOpenFile);
                        postEvent(new DownloadEvent(id, 2, file.getPath()));
                        // Completes the worker future with success through the completer callback.
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadEvent(id, 3, (int) id, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both streams are closed on success and failure alike; a close error is
                        // swallowed because the outcome has already been reported.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Logger.info(StringCipherA.decodeString(new byte[0], 252), StringCipherA.decodeString(new byte[0], 167) + body.toString());
                    }
                    // The HTTP status message becomes the failure text posted in the type 3 event.
                    IOException exception = new IOException(response.message());
                    postEvent(new DownloadEvent(id, 3, (int) id, exception.getMessage()));
                    callback.onFailure(call, exception);
                }
            }
        });
    }

    /**
     * Every event goes through the default EventBus, so subscribers must register with that same
     * instance.
     */
    public void postEvent(DownloadEvent downloadEvent) {
        EventBus.getDefault().post(downloadEvent);
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onStopped() {
        super.onStopped();
        Logger.info(StringCipherA.decodeString(new byte[0], 17), StringCipherA.decodeString(new byte[0], 127));
        // Cancelling makes OkHttp fail the pending call or its body read with an IOException,
        // which then follows the normal failure path.
        Call call = this.call;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Shows the initial notification only when the caller asked for notifications; it is called
     * after headers arrive and before the body is read.
     */
    public final void registerDownloadRecord(boolean showNotification, String title, String description, int bigIcon, int smallIcon, String url) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).show(title, description, url, bigIcon, smallIcon);
        }
    }

    /**
     * The path is stored in preferences keyed by URL regardless of the notification flag; only
     * marking and auto-opening depend on the flags.
     */
    public final void cleanUpDownloadFiles(String path, String url, boolean showNotification, boolean autoOpen) {
        File file = new File(path);
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).markDownloaded(file, url);
        }
        PrefsHelper.saveString(StringCipherA.decodeString(new byte[0], 72), url, path);
        if (autoOpen) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Forwards the percentage to the notification keyed by URL and does nothing when notifications
     * are off.
     */
    public final void showProgressNotification(int progress, String url, boolean showNotification) {
        if (showNotification) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }
}
