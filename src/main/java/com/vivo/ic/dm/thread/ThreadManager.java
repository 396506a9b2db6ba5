/*
 * Offers two ways to run work through a process-wide singleton: an unbounded thread pool for
 * one-off tasks, and named handler threads created on first use and kept in a map. Each named
 * thread uses an IdleQuitHandler, which calls quitHandler() after ten idle seconds; the next post
 * to that name then builds a fresh thread. getHandler() and quitHandler() share the instance lock,
 * so a name is never created and removed at the same time.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ThreadManager {

  private static final int CORE_POOL_SIZE = 4;

  private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

  private static final int KEEP_ALIVE_SECONDS = 10;
  public final static int PRIORITY_NORMAL = 1;
  public final static int PRIORITY_URGENT = 2;
  private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
  private final ExecutorService executor;
  private static ThreadManager instance;

  private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
      // Names pool threads with a fixed prefix plus a counter starting at 1. It builds
      // PriorityThread instances so that the raisePriority flag applies to pool work too.
      return new PriorityThread(runnable, StringDecoder2.decode(new byte[]{}, 186) + counter.getAndIncrement());
    }
  };
  private static final String TAG = StringDecoder2.decode(new byte[]{}, 180);

  private ThreadManager() {
    SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
    // A SynchronousQueue holds no tasks, so each execute() hands off to an idle thread or starts a
    // new one, up to Integer.MAX_VALUE. With core timeout allowed, every thread, core ones
    // included, exits after ten idle seconds.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
    executor.allowCoreThreadTimeOut(true);
    this.executor = executor;
  }

  public static synchronized ThreadManager getInstance() {
    if (instance == null) {
      instance = new ThreadManager();
    }

    return instance;
  }

  public ExecutorService getExecutor() {
    return executor;
  }

  private synchronized Handler getHandler(String threadName) {
    Handler handler = handlers.get(threadName);
    if (handler == null) {
      VLog.d(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 90) + threadName);
      HandlerThread thread = new PriorityHandlerThread(threadName);
      // start() must come before getLooper(), which waits until the looper exists. The map entry
      // is added only after the handler is built.
      thread.start();
      handler = new IdleQuitHandler(threadName, thread.getLooper());
      handlers.put(threadName, (IdleQuitHandler) handler);
    }
    return handler;
  }

  public synchronized void quitHandler(String threadName) {
    VLog.d(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 151) + threadName);
    // Removing the entry before quitting the looper means later posts to this name go through
    // getHandler() and get a new thread instead of the stopped one.
    Handler handler = handlers.remove(threadName);
    if (handler != null && handler.getLooper() != null) {
      handler.getLooper().quit();
    }
  }

  public void post2(Runnable task, String threadName) {
    getHandler(threadName).post(task);
  }

  public void postDelayed2(Runnable task, String threadName, long delayMillis) {
    getHandler(threadName).postDelayed(task, delayMillis);
  }

  public void postUnique(Runnable task, String threadName, int what) {
    Handler handler = getHandler(threadName);
    // Removing messages with the same what first keeps at most the newest such task pending on the
    // named thread. postUniqueDelayed does the same with a delay.
    handler.removeMessages(what);
    Message message = Message.obtain(handler, task);
    message.what = what;
    message.sendToTarget();
  }

  public void postUniqueDelayed(Runnable task, String threadName, int what, long delayMillis) {
    Handler handler = getHandler(threadName);
    handler.removeMessages(what);
    Message message = Message.obtain(handler, task);
    message.what = what;
    handler.sendMessageDelayed(message, delayMillis);
  }

  public void execute(Runnable r) {
    executor.execute(r);
  }
}
