/*
 * Shows every loaded native ad of one name side by side in one horizontal row. The constructor
 * turns each item of that name whose native data has arrived into a BannerAdView. loadAd then has
 * each banner bind its ad through a host of its own, which drops the banner's view into the row.
 * Once all banners are bound, it reports the overlay loaded a single time through the real host.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.adsdk.core.ad.AdHost;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.platform.bridge.nativeitem.NativeAdItem;
import app.ui.layer.BaseAdView;

/**
 * The two banner ads of one name side by side (banner style 27), each shown by its own BannerAdView.
 */
public class DualSlotOverlay extends BaseAdView {

    private final List<BannerAdView> banners = new ArrayList<>();
    private final LinearLayout row;

    public DualSlotOverlay(Context context, String name) {
        super(context, null);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Items whose ad has not loaded yet give null data and are skipped. The inherited adItem
        // ends up as the last item that had data, and stays unset when none had.
        for (AdItem item : AdManager.getInstance().getItemsByName(name)) {
            NativeAdItem data = (NativeAdItem) AdManager.getInstance().getListenerFor(item);
            if (data != null) {
                banners.add(new BannerAdView(context, data));
                adItem = item;
            }
        }
    }

    @Override
    public void initViews() {
    }

    /** Each banner binds its own ad and is laid in this row instead of the host. */
    @Override
    public void loadAd(AdHost host) {
        for (BannerAdView banner : banners) {
            banner.loadAd(new AdHost() {
                @Override
                public void addADView(View adView, String posId) {
                    // Width 0 with weight 1 gives each banner an equal share of the row: with two
                    // banners, each takes half.
                    row.addView(adView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }

                @Override
                public android.app.Activity getActivity() {
                    return host.getActivity();
                }
            });
        }
        // Runs once after every banner is bound, and also when no banner had data.
        onAdLoaded(host, getAdType());
    }

    @Override
    public boolean adjustLayout() {
        return true;
    }

    @Override
    public void addContent(View view) {
        row.addView(view);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        addContent(createImageView(getContext(), bitmap));
    }

    @Override
    public String getAdType() {
        // With no banners, the type is empty.
        return banners.isEmpty() ? "" : banners.get(0).getAdType();
    }
}
