/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api, not in this project): what vivo's ad SDK
 * calls on it.
 */
package com.kwad.sdk.api;

public interface KsImage {

    int getWidth();

    int getHeight();
}
