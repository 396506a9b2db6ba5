/*
 * Captures a string, two ints and another string with the activity for a native run; the
 * constructor only assigns, so null strings are stored as given.
 */
package com.zalbera;

import android.support.util.egRvJ;

public class StringIntIntStringTask implements Runnable {
  public final UnityBridgeActivity activity;
  public final String first;
  public final int second;
  public final int third;
  public final String fourth;

  static {
    egRvJ.classesInit0(514);
  }

  public StringIntIntStringTask(UnityBridgeActivity activity, String first, int second, int third, String fourth) {
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  native public void run();
}
