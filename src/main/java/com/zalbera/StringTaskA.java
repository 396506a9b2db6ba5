/*
 * Wraps a single string and the activity in a Runnable whose run body is native.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringTaskA implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;

  static {
    egRvJ.classesInit0(499);
  }

  public StringTaskA(UnityBridgeActivity activity, String first) {
    this.activity = activity;
    this.first = first;
  }

  @Override
  native public void run();
}
