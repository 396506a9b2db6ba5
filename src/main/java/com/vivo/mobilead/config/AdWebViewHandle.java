package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.ic.webview.CommonWebView;

/** Base of the SDK's ad web views (over vivo's CommonWebView); it knows whether the user has touched the page. */
public class AdWebViewHandle extends CommonWebView {

    private boolean clicked;

    public AdWebViewHandle(Context context, boolean needDownloadEvent) {
        super(context, needDownloadEvent);
    }

    public AdWebViewHandle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the user has tapped the page (a download it starts then counts as a click). */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
