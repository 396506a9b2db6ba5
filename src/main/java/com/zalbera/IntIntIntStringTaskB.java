/*
 * Same shape as a three-int, one-string task: the constructor fixes the activity and values in
 * final public fields, and the native run reads them whenever it executes.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntIntIntStringTaskB implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final int second;
  public final int third;
  public final String fourth;

  static {
    egRvJ.classesInit0(348);
  }

  public IntIntIntStringTaskB(UnityBridgeActivity activity, int first, int second, int third, String fourth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  native public void run();
}
