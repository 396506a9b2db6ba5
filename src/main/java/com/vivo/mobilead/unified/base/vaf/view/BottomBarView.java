package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/** The bottom bar node of a reward template: it shows the ad's app name. */
public class BottomBarView extends NativeText {

    public BottomBarView(VafContext context) {
        super(context);
    }

    public void bind(AdModel adModel) {
        setText(adModel == null ? null : adModel.getAppName());
    }
}
