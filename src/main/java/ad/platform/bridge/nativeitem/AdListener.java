package ad.platform.bridge.nativeitem;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.bridge.AdItem;

/**
 * A loaded native ad as the display side sees it: the position it was loaded for, and the
 * callbacks it hands on.
 */
public interface AdListener {

    AdItem getItem();

    /** Registers a view that shows the ad with the ad's agent (so that its show and click count). */
    interface ViewBindListener {
        void onRegisterView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    /** What the ad's video tells the view that shows it. */
    interface Callback {
        default void onVideoLoad() {
        }

        default void onVideoAdStartPlay() {
        }

        default void onVideoAdError(int code, String msg) {
        }

        default void onVideoAdContinuePlay() {
        }

        default void onVideoAdPaused() {
        }

        default void onVideoAdComplete() {
        }
    }
}
