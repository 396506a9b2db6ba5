/*
 * Stand-in for vivo's ExoPlayer build (com.vivo.google.android.exoplayer3, not served): the kinds
 * of player its video views name.
 */
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    public enum PlayerType {
        ANDROID, EXO
    }
}
