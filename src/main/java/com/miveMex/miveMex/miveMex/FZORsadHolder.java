package com.miveMex.miveMex.miveMex;

/**
 * Type of VivoAdManager's unused field; the class itself is not in the first commit, so only its type is here.
 */
public class FZORsadHolder {
}
