/*
 * Holds a string and four ints beside the activity for a native run; each argument is assigned to
 * the same-named field, in declaration order.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntsTaskC implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final int third;
  public final int fourth;
  public final int fifth;

  static {
    egRvJ.classesInit0(539);
  }

  public StringIntsTaskC(UnityBridgeActivity activity, String first, int second, int third, int fourth, int fifth) {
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
