/*
 * Binds a string and an int to the activity in final fields for a native run body to read.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;

  static {
    egRvJ.classesInit0(37);
  }

  public StringIntTask(UnityBridgeActivity activity, String first, int second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  native public void run();
}
