/*
 * Keeps a HashMap reference with the activity for a native run; the map is not copied, so later
 * changes to it stay visible.
 */
package com.zalbera;

import android.support.util.egRvJ;

import java.util.HashMap;

public class MapTaskA implements Runnable {
  public final UnityBridgeActivity activity;
  public final HashMap first;

  static {
    egRvJ.classesInit0(371);
  }

  public MapTaskA(UnityBridgeActivity activity, HashMap first) {
    this.activity = activity;
    this.first = first;
  }

  @Override
  native public void run();
}
