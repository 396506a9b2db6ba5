package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

/**
 * Owner type of the packer-native FooterClickListener, HeaderClickListener, IntroduceClickListener,
 * IntroduceLoadListener; the class itself is not in the first commit, so only its type is here.
 */
public class IntroducePrompt {
}
