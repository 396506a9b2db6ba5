package ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.core.ad.AdHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.platform.bridge.nativeitem.AdListener;
import ad.splash.host.SplashSdkManager;

/**
 * The app's registry of ad positions (the items it handed out, by id and by name) and the layers
 * over the current activity that ads are laid in, one per name.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final List<AdItem> items = new ArrayList<>();
    private final Map<String, FrameLayout> containers = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Keeps an item that the app handed out (id 0 or more), in place of an older one of the same id. */
    void add(AdItem item) {
        if (item.getId() >= 0) {
            items.remove(getItemById(item.getId()));
            items.add(item);
        }
    }

    public Application getApplication() {
        return SplashSdkManager.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SplashSdkManager.getInstance().getCurrentActivity();
    }

    public AdItem getItemById(int id) {
        for (AdItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public AdItem getAdById(int id) {
        return getItemById(id);
    }

    public List<AdItem> getItemsByName(String name) {
        List<AdItem> found = new ArrayList<>();
        for (AdItem item : items) {
            if (item.getAdName().equals(name)) {
                found.add(item);
            }
        }
        return found;
    }

    /** The native ad loaded for the item, null before it loaded. */
    public AdListener getListenerFor(AdItem item) {
        return (AdListener) NativeAdManager.getInstance().getNativeDataById(item.getId());
    }

    /** The layer of this name over the current activity, made when first asked. */
    public ViewGroup getContainer(String name) {
        Activity activity = getCurrentActivity();
        FrameLayout layer = containers.get(name);
        if (layer == null || layer.getContext() != activity || layer.getParent() == null) {
            layer = new FrameLayout(activity);
            activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containers.put(name, layer);
        }
        return layer;
    }

    /** A host that lays the item's ad views in the layer named after the item, over the current activity. */
    public AdHost getHostFor(final AdItem item) {
        return new AdHost() {
            @Override
            public void addADView(View adView, String posId) {
                getContainer(item.getAdName()).addView(adView);
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
        };
    }
}
