package com.vivo.ad.view.gif;

/** One frame of a GIF as GifHeaderParser reads it: position, size, disposal, transparency, delay and its data's offset. */
class GifFrame {
    int left;
    int top;
    int width;
    int height;
    boolean interlace;
    boolean transparencyFlag;
    int disposalMethod;
    int transparentColorIndex;
    int delay;
    int bufferPosition;
    int[] localColorTable;
}
