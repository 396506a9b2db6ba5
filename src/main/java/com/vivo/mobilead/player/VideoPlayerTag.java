package com.vivo.mobilead.player;

/** Names the log of VideoPlayerView. */
public class VideoPlayerTag {
}
