/*
 * Freezes two ints and a string with the activity in final fields, so a later native run sees
 * exactly the values given to the constructor.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntIntStringTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final int second;
  public final String third;

  static {
    egRvJ.classesInit0(73);
  }

  public IntIntStringTask(UnityBridgeActivity activity, int first, int second, String third) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  native public void run();
}
