package com.adsdk.core.nativead.template;

/**
 * Owner type of the packer-native ButtonClickHandler, ViewClickHandler; the class itself is not in the first
 * commit, so only its type is here.
 */
public class DetailContainer {
}
