package com.vivo.mobilead.unified.base.touch.widget;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A button of an overlay template: its style state (3 normal, 4 alternative) and the ad it acts for. */
public class ButtonView extends ViewBase {

    private int state;
    private AdData adData;

    public ButtonView(VafContext context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }
}
