/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): the native view that shows a
 * virtual tree.
 */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    void attachViews();

    ViewBase getVirtualView();
}
