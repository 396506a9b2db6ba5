package com.miveMex.miveMex.miveMex;

/**
 * Owner type of the packer-native RewardVideoAdListener, ViewClickListener, ViewTouchListener; the class itself is
 * not in the first commit, so only its type is here.
 */
public class RewardAdState {
}
