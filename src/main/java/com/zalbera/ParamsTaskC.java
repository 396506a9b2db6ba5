/*
 * Stores a string, int, two strings, int and three strings with the activity in final fields for a
 * native run body.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ParamsTaskC implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final String third;
  public final String fourth;
  public final int fifth;
  public final String sixth;
  public final String seventh;
  public final String eighth;

  static {
    egRvJ.classesInit0(263);
  }

  /**
   * Assignment is positional; since sixth, seventh and eighth are all Strings, a swap among them
   * compiles without warning, so call sites must match this order.
   */
  public ParamsTaskC(UnityBridgeActivity activity, String first, int second, String third, String fourth, int fifth, String sixth, String seventh, String eighth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
    this.seventh = seventh;
    this.eighth = eighth;
  }

  @Override
  native public void run();
}
