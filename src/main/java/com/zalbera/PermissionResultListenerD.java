/*
 * Implements ResultCallback; its native onResult takes a success flag and message text, and the
 * activity stays reachable through the final field.
 */
package com.zalbera;

import android.support.util.egRvJ;

import com.app.sdk.ResultCallback;

public class PermissionResultListenerD implements ResultCallback {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(536);
  }

  public PermissionResultListenerD(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void onResult(boolean success, String message);
}
