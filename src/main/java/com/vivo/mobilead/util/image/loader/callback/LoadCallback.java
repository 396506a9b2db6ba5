package com.vivo.mobilead.util.image.loader.callback;

/** The image loader's callback under the name AdParamsHelper uses: ImageLoadListener. */
public abstract class LoadCallback extends ImageLoadListener {
}
