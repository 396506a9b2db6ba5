/*
 * A Handler that shuts its thread down after ten idle seconds. sendMessageAtTime records in
 * deadline the latest time any ordinary message is due, and cancels an armed watchdog. After each
 * dispatch, the watchdog is re-armed only once the current time has reached deadline. When it
 * fires, the thread is released through ThreadManager, and finished blocks any further arming.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

class WatchdogHandler extends Handler {

    private static final String TAG = null;
    private static final boolean DEBUG = true;
    //watchdog timeout 10s
    private static final int TIMEOUT_MS = 10 * 1000;
    private static final int WHAT_WATCHDOG = -27;

    private final String threadName;
    private long deadline;
    private boolean finished = false;

    public WatchdogHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        // Starting below any uptime means the first dispatched message arms the watchdog.
        deadline = -1;
        log(StringDecryptor.decrypt(new byte[]{}, 253));
    }

    // Arms the watchdog once no later message is pending.
    private void scheduleWatchdog() {
        if (finished) {
            return;
        }
        // Example: a message due at 6000 sets deadline to 6000. A dispatch at 1200 gives -4800 and
        // leaves the watchdog unarmed, while dispatching the 6000 message gives 0 and arms it to
        // fire at 16000.
        long delay = SystemClock.uptimeMillis() - deadline;
        log(StringDecoderB.decrypt(new byte[]{}, 56) + delay + StringDecryptor.decrypt(new byte[]{}, 191));
        if (delay >= 0) {
            removeMessages(WHAT_WATCHDOG);
            sendEmptyMessageDelayed(WHAT_WATCHDOG, TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 147) + msg.what);
        super.dispatchMessage(msg);
        // This runs after the message is handled, so the watchdog's own dispatch also reaches
        // here, and finished then stops it from re-arming.
        scheduleWatchdog();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoderB.decrypt(new byte[]{}, 226) + msg.what);
        if (msg.what == WHAT_WATCHDOG) {
            // idle timeout: drop this handler and quit its looper
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(WHAT_WATCHDOG);
            finished = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (DEBUG) {
            log(StringDecoderB.decrypt(new byte[]{}, 179) + msg.what);
        }
        if (msg.what != WHAT_WATCHDOG && deadline < uptimeMillis) {
            deadline = uptimeMillis;
            removeMessages(WHAT_WATCHDOG);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (DEBUG) {
            StringBuilder log = new StringBuilder()
                    .append(threadName).append(StringDecoderB.decrypt(new byte[]{}, 83)).append(msg);
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 189), log.toString());
        }
    }
}
