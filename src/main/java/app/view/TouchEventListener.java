package app.view;

import android.view.MotionEvent;

/**
 * Touch hook of the packer-native banner and icon ads (BannerTouchHandler, IconTouchHandler).
 */
public interface TouchEventListener {
    void ooOOOOo0(MotionEvent event);
}
