package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdStateListener;

/** Base of the SDK's ad wrappers (one loaded ad of a kind): it can be destroyed and holds its state listener. */
public abstract class BaseAdWrapper {

    protected AdStateListener listener;

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    public abstract void destroy();
}
