package com.torletor.share.impl;

/**
 * Owner type of the packer-native ShareRunnable, ShareTaskRunnable; the class itself is not in the first commit,
 * so only its type is here.
 */
public class ShareManager {
}
