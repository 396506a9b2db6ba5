package com.vivo.mobilead.unified.base.callback;

/** The owner of a web component that the page's light components talk to. */
public interface LightComponentsListener {
}
