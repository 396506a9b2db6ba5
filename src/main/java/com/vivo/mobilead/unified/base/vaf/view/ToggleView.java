package com.vivo.mobilead.unified.base.vaf.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A two-state (on: play, off: pause) button node of a reward template with a picture for each state. */
public class ToggleView extends ViewBase {

    private String onImageName;
    private String offImageName;
    private Bitmap[] images;
    private boolean on;

    public ToggleView(VafContext context) {
        super(context);
    }

    /** The asset names of the on and off pictures that the template gives; null without them. */
    public String getOnImageName() {
        return onImageName;
    }

    public String getOffImageName() {
        return offImageName;
    }

    /** The on and off pictures. */
    public void setImages(Bitmap[] images) {
        this.images = images;
        show();
    }

    public void setOn() {
        on = true;
        show();
    }

    public void setOff() {
        on = false;
        show();
    }

    private void show() {
        if (images != null && images.length == 2 && getNativeView() instanceof ImageView) {
            ((ImageView) getNativeView()).setImageBitmap(images[on ? 0 : 1]);
        }
    }
}
