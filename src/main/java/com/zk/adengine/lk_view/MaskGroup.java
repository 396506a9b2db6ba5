package com.zk.adengine.lk_view;

import java.util.ArrayList;
import java.util.List;

/**
 * The views a masked MaskImageView blends its image with.
 */
public class MaskGroup {
    private final List<MaskImageView> views = new ArrayList<MaskImageView>();

    public List<MaskImageView> getViews() {
        return views;
    }
}
