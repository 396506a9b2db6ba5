package com.vivo.mobilead.listener;

/** What an ad wrapper tells its owner; the wrappers only hold it. */
public interface AdEventListener {
}
