/*
 * Pairs an int and a HashMap with the activity for a native run; final pins the map reference, not
 * the entries inside it.
 */
package com.zalbera;

import android.support.util.egRvJ;

import java.util.HashMap;

public class IntMapTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final HashMap second;

  static {
    egRvJ.classesInit0(128);
  }

  public IntMapTask(UnityBridgeActivity activity, int first, HashMap second) {
    this.activity = activity;
    this.first = first;
    this.second = second;
  }

  @Override
  native public void run();
}
