package com.torletor.share.impl;

/**
 * Owner type of the packer-native ShareCallbacksRunnable, with the callback that ShareCallbackHandler implements;
 * the class itself is not in the first commit, so only its types are here.
 */
public class ShareCallbacks {
    public interface Callback {
        void Oo0OOOO(boolean b);
    }
}
