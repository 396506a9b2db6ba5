/*
 * Keeps the skip view's visibility in step with two flags, and bindViews and each setter recompute
 * it. The view is visible only while both enabled and expanded are true, and GONE otherwise.
 */
package com.vivo.mobilead.unified.base.view.touch;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamic.widget.MainView;

/** The bottom of an overlay: the skip button shows while it is enabled and expanded. */
public class BottomController {

    private ViewBase skipView;
    private boolean enabled;
    private boolean expanded;

    public void bindViews(ViewBase skipView, MainView mainView, ViewBase fullscreenView) {
        this.skipView = skipView;
        update();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        update();
    }

    private void update() {
        // Before bindViews the flags are only stored; that call then applies them.
        if (skipView != null) {
            skipView.setVisibility(enabled && expanded ? ViewBase.VISIBLE : ViewBase.GONE);
        }
    }
}
