/*
 * Binds two ints to the activity for a native run body; being final, the ints keep their
 * construction-time values.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntIntTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final int second;

  static {
    egRvJ.classesInit0(268);
  }

  public IntIntTask(UnityBridgeActivity activity, int first, int second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  native public void run();
}
