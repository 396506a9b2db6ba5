package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/** What GifHeaderParser reads from a GIF: status (0 ok, 1 format error, 2 open error), size, colours and frames. */
public class GifHeader {
    int[] globalColorTable = null;
    int status = 0;
    int frameCount = 0;
    GifFrame currentFrame;
    final List<GifFrame> frames = new ArrayList<>();
    int width;
    int height;
    boolean globalColorTableFlag;
    int gctSize;
    int bgIndex;
    int pixelAspect;
    int bgColor;
    int loopCount = -1;

}
