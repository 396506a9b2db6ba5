/*
 * Runs tasks on one shared handler thread that is started when the class loads. The static block
 * must start the thread before calling getLooper(), because the handler can only be bound to a
 * looper that already exists. Callers can post plain or delayed runnables, or replace a pending
 * runnable tagged with an id.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.security.decode.StringDecoder2;

public class BackgroundTasks {
  private static HandlerThread thread = new PriorityHandlerThread(StringDecoder2.decode(new byte[]{}, 124));
  private static Handler handler;

  static {
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  /**
   * Drops any pending message with the same what before sending, so repeated calls leave only the
   * newest task queued for that id.
   */
  public static void postUnique(int what, Runnable task) {
    handler.removeMessages(what);
    Message message = Message.obtain(handler, task);
    message.what = what;
    message.sendToTarget();
  }

  public static void post(Runnable task) {
    postAtPriority(task, 0, 5);
  }

  public static void postAtPriority(Runnable task, int priority) {
    postAtPriority(task, 0, priority);
  }

  /**
   * Sets the Java priority of the shared thread first, which must be 1 to 10 or setPriority
   * throws. If the caller is already on that thread, the task runs inline and the delay is
   * ignored; otherwise it is posted.
   */
  public static void postAtPriority(Runnable task, long delay, int priority) {
    thread.setPriority(priority);
    if (thread.getThreadId() == Process.myTid()) {
      task.run();
    } else {
      handler.postDelayed(task, delay);
    }
  }

  public static void cancel(Runnable runnable) {
    handler.removeCallbacks(runnable);
  }

  public interface ResultCallback {
    void onResult(Object result);
  }
}
