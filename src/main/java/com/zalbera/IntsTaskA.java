/*
 * Holds a string and five ints with the activity for a native run body.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class IntsTaskA implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final String second;
  public final int third;
  public final int fourth;
  public final int fifth;
  public final int sixth;

  static {
    egRvJ.classesInit0(332);
  }

  /**
   * Parameter order differs from field order: new IntsTaskA(a, "s", 1, 2, 3, 4, 5) sets second to
   * "s", first to 1 and sixth to 5.
   */
  public IntsTaskA(UnityBridgeActivity activity, String second, int first, int third, int fourth, int fifth, int sixth) {
    this.activity = activity;
    this.second = second;
    this.first = first;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }

  @Override
  native public void run();
}
