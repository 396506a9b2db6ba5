package com.adsdk.core.ad;

/**
 * Owner type of the packer-native AdFetchTask; the class itself is not in the first commit, so only its type is
 * here.
 */
public class AdSource {
}
