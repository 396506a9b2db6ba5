/*
 * Holds a string and four ints with the activity for a native run; each constructor argument lands
 * in the field of the same name, in order.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntsTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final int third;
  public final int fourth;
  public final int fifth;

  static {
    egRvJ.classesInit0(587);
  }

  public StringIntsTask(UnityBridgeActivity activity, String first, int second, int third, int fourth, int fifth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }

  @Override
  native public void run();
}
