/*
 * Bridges a NativeAdItem's view-binding request back to the NativeAdManager that loaded it,
 * passing the view, click views, layout params, the listener's AdItem and the stored NativeAdItem
 * to registerView.
 */
package ad.interstitial.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.platform.bridge.nativeitem.AdListener;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;

public class ViewRegisterAdapter implements AdListener.ViewBindListener {
    public final NativeAdLoadListener loadListener;
    public final NativeAdItem nativeItem;

    public ViewRegisterAdapter(NativeAdLoadListener loadListener, NativeAdItem nativeItem) {
        this.loadListener = loadListener;
        this.nativeItem = nativeItem;
    }

    @Override
    public void onRegisterView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        // The binder's view is cast to ViewGroup, so a view of any other kind throws
        // ClassCastException here.
        loadListener.manager.registerView((ViewGroup)binder.getView(),
                clickViews,
                loadListener.adItem, layoutParams,
                nativeItem);
    }
}
