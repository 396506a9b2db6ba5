/*
 * Implements ExitCallback for UnityBridgeActivity; the native exit body reaches the activity
 * through the final field set by the constructor.
 */
package com.zalbera;

import android.support.util.egRvJ;

import com.app.sdk.ExitCallback;

public class ExitListenerA implements ExitCallback {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(550);
  }

  public ExitListenerA(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void exit();
}
