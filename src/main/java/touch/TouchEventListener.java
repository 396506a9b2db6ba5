package touch;

import android.view.MotionEvent;

/**
 * Touch hook of the packer-native mediation views (TouchEventForwarder, TouchEventHandler).
 */
public interface TouchEventListener {
    void Oo0OOOO(MotionEvent event);
}
