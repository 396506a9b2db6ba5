/*
 * Bundles an int, a string, a long, another int and a HashMap with the activity for a native run.
 */
package com.zalbera;

import android.support.util.egRvJ;

import java.util.HashMap;

public class LongMapTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final String second;
  public final long third;
  public final int fourth;
  public final HashMap fifth;

  static {
    egRvJ.classesInit0(313);
  }

  public LongMapTask(UnityBridgeActivity activity, int first, String second, long third, int fourth, HashMap fifth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    // third is a long, so an int argument widens silently, for example 30 becomes 30L; the map is
    // stored by reference, not copied.
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }

  @Override
  native public void run();
}
