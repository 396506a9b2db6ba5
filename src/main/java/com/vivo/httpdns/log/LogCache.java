/*
 * Buffers log entries in memory and writes them to one file on a background thread. Each log call
 * on an enabled cache wraps its arguments in a WriteTask for a one-thread executor. That task
 * makes sure the file exists, then adds the entry to the list shared by all instances. It then
 * either schedules a delayed flush message on a main-looper handler or, once the list reaches the
 * count limit, flushes at once. The flush message submits a FlushTask to the same executor, which
 * writes every cached entry and clears the list; DeleteTask also runs there, after earlier tasks.
 */
package com.vivo.httpdns.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class LogCache {
    /**
     * Default size cap of 5 MiB (5 × 1024 × 1024 bytes); once the file has reached it, the next
     * flush truncates instead of appending.
     */
    private static final long defaultMaxFileSize = 5242880L;
    /**
     * Shared by every instance and created by the first WriteTask that needs to schedule a flush;
     * its flush messages go to the instance that created it.
     */
    private static Handler sHandler;
    /**
     * Message code for the delayed flush; checking hasMessages on it keeps at most one flush
     * pending.
     */
    private static final int flushMessage = 1;
    /**
     * Static, so every LogCache adds to the same list; only FlushTask empties it, after writing
     * its entries.
     */
    private static LinkedList<LogEntry> entries = new LinkedList<>();
    private static final String sFirstReservedText = StringDecoder.decode(new byte[]{}, 189);
    private static final String sSecondReservedText = StringDecoder2.decode(new byte[]{}, 14);
    private static final String sThirdReservedText = StringDecoder.decode(new byte[]{}, 130);
    private static final String sFourthReservedText = StringDecoder.decode(new byte[]{}, 227);
    private static final String sFifthReservedText = StringDecoder2.decode(new byte[]{}, 136);
    /**
     * Milliseconds between scheduling and running a flush, 60000 by default.
     */
    private long flushDelay;
    private File file;
    private ExecutorService executor;
    /**
     * Cleared by WriteTask when the file cannot be used; while false, enqueue drops every log call
     * until setEnabled sets it again.
     */
    private boolean enabled;
    private long maxFileSize;
    /**
     * Number of buffered entries at which a write flushes synchronously instead of waiting for the
     * delayed message.
     */
    private int maxCount;
    private String tag;

    /**
     * Writes all cached entries to the log file. The file is appended to while it is
     * below the size limit and overwritten once it has reached it.
     */
    public class FlushTask implements Runnable {
        private FlushTask() {}

        @Override
        public void run() {
            PrintWriter writer = null;
            try {
                // Size is read once and used as the loop bound.
                int entryCount = entries.size();
                if (entryCount > 0) {
                    // Append mode is chosen per flush: with the 5 MiB default, a 4 MiB file is
                    // appended to, while a 5 MiB file is truncated and restarts with this batch.
                    writer = new PrintWriter(new FileOutputStream(file, file.length() < maxFileSize));
                    DateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 234), Locale.CHINA);
                    for (int i = 0; i < entryCount; i++) {
                        LogEntry entry = entries.get(i);
                        String time = formatter.format(new Date(entry.time));
                        // Because WriteTask passes (type, tag, text) into LogEntry(tag, message,
                        // detail), the line holds time, pid, this cache's tag, the level, the
                        // caller's tag and the text, in that order.
                        String msg = time + StringDecoder2.decode(new byte[]{}, 208) + Process.myPid() + StringDecoder.decode(new byte[]{}, 171) + (LogCache.getTag(LogCache.this)) + StringDecoder2.decode(new byte[]{}, 43) + (entry.tag) + StringDecoder.decode(new byte[]{}, 87) + (entry.message) + StringDecoder.decode(new byte[]{}, 63) + (entry.detail);
                        writer.write(msg + StringDecoder.decode(new byte[]{}, 117));
                        if (entry.throwable != null) {
                            // The stack trace follows the entry's own line.
                            entry.throwable.printStackTrace(writer);
                        }
                        // Flushing per entry puts earlier lines on disk even if a later one fails.
                        writer.flush();
                    }
                    // Reached only if every write succeeded; on an exception the catch swallows it
                    // and the entries stay for the next flush.
                    entries.clear();
                }
            } catch (Exception e) {
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }

    public class DeleteTask implements Runnable {
        private DeleteTask() {}

        @Override
        public void run() {
            // Only an existing regular file is deleted; a missing path or a directory is left
            // alone, and a failed delete only prints to standard output.
            if (file != null && file.exists() && file.isFile()) {
                try {
                    if (!file.delete()) {
                        System.out.println(StringDecoder2.decode(new byte[]{}, 201));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public class WriteTask implements Runnable {
        private LogEntry entry;

        /**
         * Built on the caller's thread, so the entry's timestamp is the time of the log call, not
         * of the write.
         */
        public WriteTask(String type, String tag, String text, Throwable throwable) {
            entry = new LogEntry(type, tag, text, throwable);
        }

        @Override
        public void run() {
            // The file is checked on every write: a null file, a non-file path, a failed create or
            // an exception while creating each disable the cache.
            if (file == null) {
                enabled = false;
            } else if (file.exists() && !file.isFile()) {
                enabled = false;
            } else {
                try {
                    // Creates the file on the first write that finds it missing.
                    if (!file.exists() && !file.createNewFile()) {
                        enabled = false;
                    }
                } catch (Exception e) {
                    enabled = false;
                }
            }
            if (enabled) {
                entries.add(entry);
                // With maxCount 32, entries 1 to 31 schedule a delayed flush and the 32nd flushes
                // right here.
                if (entries.size() < getMaxCount(LogCache.this)) {
                    if (LogCache.getHandler() == null) {
                        setHandler(new LogHandler(LogCache.this));
                    }
                    // A pending message is not replaced, so later writes never push the flush
                    // back; the earliest buffered write sets the deadline.
                    if (!LogCache.getHandler().hasMessages(LogCache.flushMessage)) {
                        Message msg = LogCache.getHandler().obtainMessage(LogCache.flushMessage);
                        LogCache.getHandler().sendMessageDelayed(msg, getFlushDelay(LogCache.this));
                    }
                } else {
                    if (LogCache.getHandler() != null) {
                        // The pending flush is cancelled because the synchronous flush below
                        // empties the list.
                        LogCache.getHandler().removeMessages(LogCache.flushMessage);
                    }
                    // Runs directly on the executor thread instead of being submitted, so the list
                    // is written before the next queued task.
                    new FlushTask().run();
                }
            }
        }
    }

    public static class LogEntry {
        private String detail;
        private String message;
        private String tag;
        /**
         * Set when the entry is constructed; FlushTask formats this value, not the write time.
         */
        private long time = System.currentTimeMillis();
        private Throwable throwable;

        public LogEntry(String tag, String message, String detail, Throwable throwable) {
            this.tag = tag;
            this.message = message;
            this.detail = detail;
            this.throwable = throwable;
        }

        public static String getTag(LogEntry entry) {
            return entry.tag;
        }

        public static String getMessage(LogEntry entry) {
            return entry.message;
        }

        public static String getDetail(LogEntry entry) {
            return entry.detail;
        }

        public static Throwable getThrowable(LogEntry entry) {
            return entry.throwable;
        }

        public static long getTime(LogEntry entry) {
            return entry.time;
        }
    }

    /**
     * Turns flush messages into flush() calls on the cache.
     */
    public static class LogHandler extends Handler {
        private WeakReference<LogCache> cacheRef;

        public LogHandler(LogCache cache) {
            // Bound to the main looper, so messages are handled on the main thread; flush() moves
            // the file work back to the executor.
            super(Looper.getMainLooper());
            // A weak reference keeps a pending message from holding the cache alive; if it has
            // been collected, the message is ignored.
            cacheRef = new WeakReference<>(cache);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LogCache.flushMessage) {
                LogCache cache = cacheRef.get();
                if (cache != null) {
                    cache.flush();
                }
                return;
            }
            super.handleMessage(msg);
        }
    }

    public LogCache(File file, String tag) {
        maxFileSize = defaultMaxFileSize;
        maxCount = 32;
        flushDelay = 60000;
        enabled = true;
        this.file = file;
        this.tag = tag;
        // One thread and an unbounded queue, so tasks run one at a time in submission order and
        // execute never blocks the caller.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public static Handler getHandler() {
        return sHandler;
    }

    /**
     * Returns its argument so WriteTask can assign and use it in one expression.
     */
    public static Handler setHandler(Handler handler) {
        sHandler = handler;
        return handler;
    }

    public static boolean setEnabled(LogCache cache, boolean enabled) {
        cache.enabled = enabled;
        return enabled;
    }

    public static File getFile(LogCache cache) {
        return cache.file;
    }

    public static long getMaxFileSize(LogCache cache) {
        return cache.maxFileSize;
    }

    public static boolean isEnabled(LogCache cache) {
        return cache.enabled;
    }

    public static int getMaxCount(LogCache cache) {
        return cache.maxCount;
    }

    public static long getFlushDelay(LogCache cache) {
        return cache.flushDelay;
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public static LinkedList getEntries() {
        return entries;
    }

    public static String getTag(LogCache cache) {
        return cache.tag;
    }

    /**
     * Read by each flush when it chooses append or truncate.
     */
    public void setMaxFileSize(long value) {
        maxFileSize = value;
    }

    /**
     * Read by each write, so a lower value can trigger an immediate flush on the next log call.
     */
    public void setMaxCount(int value) {
        maxCount = value;
    }

    /**
     * Applies only to flushes scheduled after the change.
     */
    public void setFlushDelay(long value) {
        flushDelay = value;
    }

    /**
     * Queued behind any pending writes and flushes.
     */
    public void deleteFile() {
        DeleteTask task = new DeleteTask();
        executor.execute(task);
    }

    /**
     * Asynchronous: it only queues a FlushTask, so the entries are not on disk when this returns.
     */
    public void flush() {
        FlushTask task = new FlushTask();
        executor.execute(task);
    }

    public void logVerbose(String tag, String msg) {
        enqueue(StringDecoder2.decode(new byte[]{}, 98), tag, msg, null);
    }

    public void logDebug(String tag, String msg) {
        enqueue(StringDecoder.decode(new byte[]{}, 74), tag, msg, null);
    }

    public void logInfo(String tag, String msg) {
        enqueue(StringDecoder2.decode(new byte[]{}, 98), tag, msg, null);
    }

    public void logWarning(String tag, String msg) {
        enqueue(StringDecoder.decode(new byte[]{}, 76), tag, msg, null);
    }

    public void logError(String tag, String msg) {
        enqueue(StringDecoder2.decode(new byte[]{}, 114), tag, msg, null);
    }

    public void logVerboseWithThrowable(String tag, String msg, Throwable throwable) {
        enqueue(StringDecoder2.decode(new byte[]{}, 232), tag, msg, throwable);
    }

    public void logDebugWithThrowable(String tag, String msg, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 122), tag, msg, throwable);
    }

    public void logInfoWithThrowable(String tag, String msg, Throwable throwable) {
        enqueue(StringDecoder2.decode(new byte[]{}, 170), tag, msg, throwable);
    }

    public void logWarningWithThrowable(String tag, String msg, Throwable throwable) {
        enqueue(StringDecoder.decode(new byte[]{}, 153), tag, msg, throwable);
    }

    public void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
        enqueue(StringDecoder2.decode(new byte[]{}, 192), tag, msg, throwable);
    }

    /**
     * The enabled flag is read on the caller's thread, so a call made before a WriteTask clears it
     * is still queued and rechecked there.
     */
    private void enqueue(String type, String tag, String text, Throwable throwable) {
        if (enabled) {
            WriteTask task = new WriteTask(type, tag, text, throwable);
            executor.execute(task);
        }
    }
}
