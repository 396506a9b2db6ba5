/*
 * Holds two strings and the activity in final fields, read by the native run body each time it
 * runs.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringStringTaskC implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final String second;

  static {
    egRvJ.classesInit0(529);
  }

  public StringStringTaskC(UnityBridgeActivity activity, String first, String second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  native public void run();
}
