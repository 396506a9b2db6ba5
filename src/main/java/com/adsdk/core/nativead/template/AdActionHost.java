package com.adsdk.core.nativead.template;

/**
 * Owner type of the packer-native ReplayClickHandler, SkipClickHandler; the class itself is not in the first
 * commit, so only its type is here.
 */
public class AdActionHost {
}
