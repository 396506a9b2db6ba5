/*
 * Moves the thread to background Process priority as it starts running when the static
 * raisePriority flag is set, then runs its Runnable as usual. The constructors only forward to
 * those of Thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PriorityThread extends Thread {
  /**
   * Read at the start of each run(), so a change affects only threads whose run() has not yet
   * begun. PriorityHandlerThread reads it at construction instead.
   */
  public static boolean raisePriority;

  private static final String TAG = StringDecoder.decode(new byte[]{}, 134);

  public PriorityThread() {

  }

  @Override
  public void run() {
    if (raisePriority) {
      try {
        // Process.setThreadPriority with one argument changes the calling thread, so this call has
        // to happen inside run() rather than in a constructor. A failure is only logged, and the
        // Runnable still runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      } catch (Exception e) {
        VLog.i(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 185) + e.getMessage());
      }
    }
    super.run();
  }

  public PriorityThread(Runnable runnable) {
    super(runnable);
  }

  public PriorityThread(ThreadGroup threadGroup, Runnable runnable) {
    super(threadGroup, runnable);
  }

  public PriorityThread(String name) {
    super(name);
  }

  public PriorityThread(ThreadGroup threadGroup, String name) {
    super(threadGroup, name);
  }

  public PriorityThread(Runnable runnable, String name) {
    super(runnable, name);
  }

  public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name) {
    super(threadGroup, runnable, name);
  }

  public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name, long stackSize) {
    super(threadGroup, runnable, name, stackSize);
  }
}
