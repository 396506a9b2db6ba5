/*
 * Stores the activity in a final field so the native run body can reach it when the task runs.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ActivityTaskF implements Runnable {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(369);
  }

  public ActivityTaskF(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void run();
}
