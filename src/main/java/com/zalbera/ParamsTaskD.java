/*
 * Holds two ints, two strings, an int and three strings with the activity in final fields for a
 * native run body.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ParamsTaskD implements Runnable {
  public final UnityBridgeActivity activity;
  public final int first;
  public final int second;
  public final String third;
  public final String fourth;
  public final int fifth;
  public final String sixth;
  public final String seventh;
  public final String eighth;

  static {
    egRvJ.classesInit0(113);
  }

  /**
   * Each argument lands in the same-named field by position; the adjacent String parameters make
   * swapped arguments compile cleanly, so callers must keep this order.
   */
  public ParamsTaskD(UnityBridgeActivity activity, int first, int second, String third, String fourth, int fifth, String sixth, String seventh, String eighth) {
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
