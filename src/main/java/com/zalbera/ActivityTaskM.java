/*
 * Wraps the activity in a Runnable; the native run body executes each time the task is run.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ActivityTaskM implements Runnable {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(342);
  }

  public ActivityTaskM(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void run();
}
