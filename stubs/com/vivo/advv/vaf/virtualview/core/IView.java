/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): a native view that a virtual
 * tree measures and lays out.
 */
package com.vivo.advv.vaf.virtualview.core;

public interface IView {
    void measureComponent(int width, int height);

    int getComMeasuredWidth();

    int getComMeasuredHeight();

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int left, int top, int right, int bottom);
}
