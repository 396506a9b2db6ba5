/*
 * Carries a UnityBridgeActivity into a Runnable whose native run body executes whenever the task
 * is run.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ActivityTaskA implements Runnable {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(50);
  }

  public ActivityTaskA(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void run();
}
