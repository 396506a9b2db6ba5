/*
 * Holds a string with the activity in final fields for a native run body that executes when run.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringTaskF implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;

  static {
    egRvJ.classesInit0(191);
  }

  public StringTaskF(UnityBridgeActivity activity, String first) {
    this.activity = activity;
    this.first = first;
  }

  @Override
  native public void run();
}
