package com.miveMex.miveMex.miveMex;

/**
 * Owner type of the packer-native ActivityLifecycleListener; the class itself is not in the first commit, so only
 * its type is here.
 */
public class AdManager {
}
