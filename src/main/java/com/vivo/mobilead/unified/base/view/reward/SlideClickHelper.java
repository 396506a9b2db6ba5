package com.vivo.mobilead.unified.base.view.reward;

import com.vivo.mobilead.unified.base.view.gesture.SlideHelper;

/** The reward card's name for SlideHelper. */
public class SlideClickHelper extends SlideHelper {
}
