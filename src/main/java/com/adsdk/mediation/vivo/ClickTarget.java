package com.adsdk.mediation.vivo;

/**
 * Owner type of the packer-native AdClickListener; the class itself is not in the first commit, so only its type
 * is here.
 */
public class ClickTarget {
}
