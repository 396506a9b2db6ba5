/*
 * Interface with a single no-argument method that implementers use to be told an operation has
 * finished.
 */
package com.adsdk.core.ad;

public interface AdCallback {
    void onComplete();
}
