/*
 * Stand-in for AndroidX WorkManager's ListenableWorker (published only as an AAR): a worker that WorkManager
 * creates with its parameters and starts with startWork().
 */
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {

    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public abstract ListenableFuture<Result> startWork();

    /** Called by WorkManager when the work is cancelled; workers stop their own work. */
    public void onStopped() {
    }

    public abstract static class Result {

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
