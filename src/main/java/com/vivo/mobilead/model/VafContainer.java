package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A template ad's rendered view and the VirtualView context that built it. */
public class VafContainer {

    private final VafContext vafContext;
    private View view;
    private float scale = 1f;

    public VafContainer(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public float getScale() {
        return scale;
    }

    public View getView() {
        return view;
    }

    /** The ad's view closed: the container lets go of it. */
    public void release() {
        view = null;
    }
}
