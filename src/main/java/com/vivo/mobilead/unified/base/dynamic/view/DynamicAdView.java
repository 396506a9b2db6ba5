package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.ViewStatusListener;

/** The view of a dynamic (template) ad; tells its listener when its window's focus changes. */
public class DynamicAdView extends FrameLayout {

    private ViewStatusListener viewStatusListener;

    public DynamicAdView(Context context) {
        super(context);
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        viewStatusListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
