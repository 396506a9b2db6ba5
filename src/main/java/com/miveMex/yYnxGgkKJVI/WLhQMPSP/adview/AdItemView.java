package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsdk.api.nativead.AdDataImpl;

/**
 * One ad of BannerLayout's pair; the class itself is not in the first commit, and its listeners and tasks
 * (AdItemClickListener, AdItemImageCallback, AdItemPreDrawListener, AdItemRefreshTask, AdItemUpdateTask) are
 * packer-native, so only the view that BannerLayout builds is here.
 */
public class AdItemView extends FrameLayout {
    public AdItemView(Context context, AdDataImpl adData) {
        super(context);
    }
}
