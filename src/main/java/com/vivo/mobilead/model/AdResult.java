package com.vivo.mobilead.model;

/** An image load's result under the name util.imageloader uses: LoadResult. */
public class AdResult extends LoadResult {
}
