package com.adsdk.mediation.vivo;

/**
 * Owner type of the packer-native AdLoadTask, VideoMediaListener; the class itself is not in the first commit, so
 * only its type is here.
 */
public class AdVideoController {
}
