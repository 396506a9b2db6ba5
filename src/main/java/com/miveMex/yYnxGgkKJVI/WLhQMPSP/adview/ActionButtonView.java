package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

/**
 * Owner type of the packer-native ListClickListener; the class itself is not in the first commit, so only its type
 * is here.
 */
public class ActionButtonView {
}
