/*
 * Lets a looper thread end itself after it goes idle. Each send records the latest scheduled time,
 * and each dispatch checks whether that time has passed. When no later message is pending, a quit
 * message is queued ten seconds out, and any later-scheduled message cancels it. Handling the quit
 * message asks ThreadManager to drop and stop this thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class IdleQuitHandler extends Handler {

  private static final String TAG = null;
  private static final boolean ENABLED = true;

  private final static int QUIT_WHAT = -0x1b;

  private final static int IDLE_TIMEOUT_MS = 10000;

  private final String threadName;

  private boolean quitting = false;
  /**
   * Holds the latest uptime at which a non-quit message was scheduled. Because it starts at -1,
   * the first dispatch with nothing later queued arms the quit timer.
   */
  private long deadlineTime = -1;

  public IdleQuitHandler(String threadName, Looper looper) {
    super(looper);
    this.threadName = threadName;
    logv(StringDecoder.decode(new byte[]{}, 19));
  }

  private void checkIdleTimeout() {
    if (quitting) {
      return;
    }
    // Example: a task posted at uptime 1000 with a 5000 ms delay sets the deadline to 6000. A
    // dispatch at 2000 gives -4000 and arms nothing; the dispatch at 6000 gives 0 and queues the
    // quit for 16000.
    long idleTime = SystemClock.uptimeMillis() - deadlineTime;
    logv(StringDecoder2.decode(new byte[]{}, 225) + idleTime + StringDecoder2.decode(new byte[]{}, 140));
    // No later message is pending: schedule the thread to quit after the idle timeout
    if (idleTime >= 0) {
      removeMessages(QUIT_WHAT);
      sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
    }
  }

  @Override
  public void dispatchMessage(Message msg) {
    logv(StringDecoder2.decode(new byte[]{}, 254) + msg.what);
    super.dispatchMessage(msg);
    checkIdleTimeout();
  }

  @Override
  public void handleMessage(Message msg) {
    logv(StringDecoder.decode(new byte[]{}, 181) + msg.what);
    if (msg.what == QUIT_WHAT) {
      ThreadManager.getInstance().quitHandler(threadName);
      removeMessages(QUIT_WHAT);
      // Sets quitting so that the checkIdleTimeout() which runs after this dispatch does not
      // re-arm the timer on a quitting looper.
      quitting = true;
    } else {
      super.handleMessage(msg);
    }
  }

  @Override
  public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
    logv(StringDecoder2.decode(new byte[]{}, 147) + msg.what);
    // Quit messages are skipped here so that arming the timer never moves the deadline.
    // Handler.post and postDelayed also pass through sendMessageAtTime, so every task counts.
    if (msg.what != QUIT_WHAT) {
      if (deadlineTime < uptimeMillis) {
        deadlineTime = uptimeMillis;
        removeMessages(QUIT_WHAT);
      }
    }
    return super.sendMessageAtTime(msg, uptimeMillis);
  }

  private void logv(String msg) {
    msg = threadName + StringDecoder.decode(new byte[]{}, 225) + msg;
    VLog.d(StringDecoder2.decode(new byte[]{}, 61), msg);
  }
}
