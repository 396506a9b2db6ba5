/*
 * Stores a string, an int and another string beside the activity; the native run body reads these
 * final fields when it executes.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntStringTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final String third;

  static {
    egRvJ.classesInit0(79);
  }

  public StringIntStringTask(UnityBridgeActivity activity, String first, int second, String third) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  native public void run();
}
