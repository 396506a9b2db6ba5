/*
 * Checks, under Robolectric, that ResumableDownloadWorker reports a bad input through the future
 * that startWork returns, not by throwing to its caller. The only input is a loopback URL under
 * the empty key.
 */
package app.work.model;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResumableDownloadWorkerTest {

    /** Its input keys and its Range header's name are hidden (""): the work ends failed, before any request. */
    @Test
    public void theWorkStartedAsWorkManagerStartsItEndsInItsFuture() throws Exception {
        // The value is cast to Object so the singleton map fits putAll's Map<String, Object>
        // parameter.
        Data input = new Data.Builder().putAll(Collections.singletonMap("", (Object) "http://127.0.0.1:1/a.bin")).build();
        ResumableDownloadWorker worker = new ResumableDownloadWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(input));
        try {
            // The five-second bound keeps the test from hanging if the future never completes. A
            // failed future's get wraps the worker's exception in ExecutionException, so the
            // assertion checks its cause.
            worker.startWork().get(5, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
