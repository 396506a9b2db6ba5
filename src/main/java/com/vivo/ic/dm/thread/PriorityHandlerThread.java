/*
 * Runs a HandlerThread whose Process priority comes from the shared PriorityThread.raisePriority
 * flag when only a name is given, or is passed straight through otherwise.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PriorityHandlerThread extends HandlerThread {
  private static final String TAG = null;

  public PriorityHandlerThread(String name) {
    // When the flag is set the looper thread starts at THREAD_PRIORITY_BACKGROUND, otherwise at
    // THREAD_PRIORITY_DEFAULT. The check also logs the flag together with the thread name.
    super(name, isHighPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
  }

  private static boolean isHighPriority(String name) {
    boolean isHigh = PriorityThread.raisePriority;
    String msg = StringDecoder.decode(new byte[]{}, 129) + isHigh
        + StringDecoder.decode(new byte[]{}, 223) + name;
    VLog.d(StringDecoder2.decode(new byte[]{}, 63), msg);
    return isHigh;
  }

  public PriorityHandlerThread(String name, int priority) {
    super(name, priority);
  }
}
