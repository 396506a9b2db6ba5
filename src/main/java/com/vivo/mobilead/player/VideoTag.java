package com.vivo.mobilead.player;

/** Names the log of VideoPlayer. */
public class VideoTag {
}
