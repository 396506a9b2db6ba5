/*
 * Captures a string, an int, two strings, an int and four more strings with the activity in final
 * fields for a native run.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class ParamsTaskB implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final String third;
  public final String fourth;
  public final int fifth;
  public final String sixth;
  public final String seventh;
  public final String eighth;
  public final String ninth;

  static {
    egRvJ.classesInit0(123);
  }

  /**
   * Fields are filled strictly by position; the trailing four Strings share a type, so passing
   * them in the wrong order still compiles and silently mixes them up.
   */
  public ParamsTaskB(UnityBridgeActivity activity, String first, int second, String third, String fourth, int fifth, String sixth, String seventh, String eighth, String ninth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
    this.seventh = seventh;
    this.eighth = eighth;
    this.ninth = ninth;
  }

  @Override
  native public void run();
}
