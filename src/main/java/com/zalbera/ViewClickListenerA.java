/*
 * Android calls the native onClick on the main thread with the clicked View once this listener is
 * set on that view.
 */
package com.zalbera;

import android.support.util.egRvJ;
import android.view.View;

public class ViewClickListenerA implements View.OnClickListener {
  public final UnityBridgeActivity activity;

  static {
    egRvJ.classesInit0(517);
  }

  public ViewClickListenerA(UnityBridgeActivity activity) {
    this.activity = activity;
  }

  @Override
  native public void onClick(View view);
}
