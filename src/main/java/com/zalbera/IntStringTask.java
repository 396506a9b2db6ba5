/*
 * Stores an int and a string beside the activity for a native run body that executes whenever the
 * Runnable is run.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntStringTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final String second;

  static {
    egRvJ.classesInit0(216);
  }

  public IntStringTask(UnityBridgeActivity activity, int first, String second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  native public void run();
}
