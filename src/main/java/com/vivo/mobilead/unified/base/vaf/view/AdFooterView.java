package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;

/** The footer node of a web panel's card: like the bottom bar, the ad's app name. */
public class AdFooterView extends BottomBarView {

    public AdFooterView(VafContext context) {
        super(context);
    }

    public void bindAd(AdModel adModel) {
        bind(adModel);
    }
}
