package ad.platform.bridge.nativeitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.AdItem;
import com.adsdk.api.nativead.AdClickInfo;
import app.config.assets.Logger;
import app.imagecache.ImageCache;

/**
 * A loaded native ad: its texts, pictures and video, the ad service's response, and the position it
 * was loaded for. The views that show it register through it with the native agent.
 */
public class NativeAdItem implements AdListener {

    private static final String TAG = "NativeAdItem";

    private final Context context;
    private final AdItem adItem;
    private NativeResponse response;
    private String title;
    private String desc;
    private String actionText;
    private String iconUrl;
    private String materialLabel;
    private List<String> imageUrls;
    private Bitmap image;
    private Bitmap markBitmap;
    private View videoView;
    private ViewBindListener viewBindListener;
    private Callback adListener;

    public NativeAdItem(Context context, AdItem adItem) {
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public AdItem getItem() {
        return adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void bindResponse(NativeResponse response) {
        this.response = response;
    }

    public NativeResponse getResponse() {
        return response;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubtitle() {
        return desc;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /** The text of the ad's action button. */
    public String getDescription() {
        return actionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMaterialLabel(String materialLabel) {
        this.materialLabel = materialLabel;
    }

    /** The kind of material (picture, pictures, video) that the loader labelled the ad with. */
    public String getViewType() {
        return materialLabel;
    }

    /** Takes the picture addresses and starts loading the first, which the views show once it is here. */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ImageCache.getDefault().loadImage(context, imageUrls.get(0), new ImageCache.LoadCallback() {
                @Override
                public void onLoaded(String key, Bitmap bitmap) {
                    image = bitmap;
                }

                @Override
                public void onError(String key, String error) {
                    Logger.warn(TAG, "picture not loaded: " + error);
                }
            });
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getBitmap() {
        return image;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public Bitmap getMarkBitmap() {
        return markBitmap;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }

    public View getMediaView() {
        return videoView;
    }

    public void setViewBindListener(ViewBindListener listener) {
        viewBindListener = listener;
    }

    /** Registers the view that shows the ad, and the views in it that count as clicks. */
    public void registerView(ViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (viewBindListener != null) {
            List<View> views = new ArrayList<>(clickViews);
            views.addAll(binder.getViews());
            viewBindListener.onRegisterView(binder, views, layoutParams);
        }
    }

    public void setAdListener(Callback callback) {
        adListener = callback;
    }

    public Callback getVideoCallback() {
        return adListener;
    }

    /** The app's details (name, maker, version) that a download ad carries; the ads served here carry none. */
    public String getAppName() {
        return null;
    }

    public String getCompany() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    /** A click on one of the app's details (privacy, permissions, introduction). */
    public void bindClick(AdClickInfo target, View view) {
        Logger.info(TAG, "details clicked: " + target);
    }

    public void destroy() {
        response = null;
        videoView = null;
        image = null;
        markBitmap = null;
        viewBindListener = null;
        adListener = null;
    }
}
