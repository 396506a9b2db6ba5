package com.vivo.mobilead.report.type;

/** The kinds of native ad wrapper (text, image, DSP, custom): the keys of a wrapper's click info in the click packs. */
public class NativeAdType {
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int DSP = 3;
    public static final int CUSTOM = 4;
}
