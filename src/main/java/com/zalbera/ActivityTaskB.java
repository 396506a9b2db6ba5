/*
 * Hands a UnityBridgeActivity to a Runnable whose run body is native and executes each time it
 * runs.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ActivityTaskB implements Runnable {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(279);
  }

  public ActivityTaskB(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void run();
}
