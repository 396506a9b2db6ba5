/*
 * Keeps a string and three ints with the activity in final fields; the native run body reads them
 * whenever the task executes.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntsTaskB implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final int third;
  public final int fourth;

  static {
    egRvJ.classesInit0(582);
  }

  public StringIntsTaskB(UnityBridgeActivity activity, String first, int second, int third, int fourth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  native public void run();
}
