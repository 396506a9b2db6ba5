/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a click in a virtual tree.
 */
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public View mView;
    public IContainer mContainer;
    public int x;
    public int y;
    public int rawX;
    public int rawY;
}
