package com.vivo.mobilead.listener;

/** An ad wrapper's listener under the name AdUtils2 and BaseAdWrapper use: AdEventListener. */
public interface AdStateListener extends AdEventListener {
}
