package com.vivo.unionsdk.open;

/**
 * Names the game passes to the SDK.
 */
public class VivoConstants {

    /** The platform pages the game can jump to. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
