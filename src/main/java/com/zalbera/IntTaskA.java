/*
 * Wraps one int and the activity in a Runnable; the native run body uses the value fixed here.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntTaskA implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;

  static {
    egRvJ.classesInit0(391);
  }

  public IntTaskA(UnityBridgeActivity activity, int first) {
    this.activity = activity;
    this.first = first;
  }

  @Override
  native public void run();
}
