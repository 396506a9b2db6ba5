package com.miveMex.miveMex.miveMex;

/**
 * Owner type of the packer-native PlaqueClickListener, PlaqueCloseRunnable, TouchListener; the class itself is not
 * in the first commit, so only its type is here.
 */
public class InterstitialController {
}
