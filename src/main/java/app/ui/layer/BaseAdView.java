/*
 * Base of the overlay ad views: a subclass builds its layout in initViews and fills the media
 * slots, while this class puts the native ad's video or picture in, registers the clickable views
 * and hands itself to an AdHost. bindHost is the entry point; it refuses a view without ad data or
 * one that is already attached, and then loadAd chooses between full binding and showing the
 * layout as it is. close runs cleanup(1), which stops the animation, detaches the view tree, then
 * reports and destroys the ad, so a closed view cannot be shown again. A click closes the ad by id
 * half a second later.
 */
package app.ui.layer;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.platform.bridge.nativeitem.ViewBinder;
import ad.platform.bridge.nativeitem.NativeAdItem;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdItem;
import ad.bridge.NativeAdManager;
import app.config.assets.MainHandler;
import app.imagecache.ImageCache;
import app.config.assets.Logger;
import app.util.ViewUtils;
import app.security.decode.StringDecoder;
import app.lib.security.text.decode.SecondaryStringDecoder;

/**
 * 浮层广告视图的抽象基类，负责展示入口与资源清理
 */
public abstract class BaseAdView extends FrameLayout implements AdLayer  {



    /**
     * Optional; when set, each show builds a ViewBinder from it and registers it with the ad
     * together with childViews.
     */
    public ViewBinder.Builder binder;
    public List<AdItem> adItems;
    public List<NativeAdItem> nativeAdItems;
    public NativeAdItem nativeAd;
    public CloseListener closeListener;
    public AdItem adItem;
    public Animator animator;
    public boolean closing;

    public Bitmap bitmap;
    /**
     * Views that count as clicks on the ad; they are passed to registerView and emptied by
     * cleanup.
     */
    public List<View> childViews = new ArrayList<>();
    /**
     * Set by loadAd when the layout did not take the media and the view is shown as it is.
     */
    public boolean pendingShow;
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BaseAdView(@NonNull Context context, NativeAdItem nativeAd) {
        this(context, null, nativeAd);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdItem nativeAd) {
        this(context, attrs, 0, nativeAd);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 默认样式
     */
    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdItem nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = nativeAd;
        // Without an ad or its AdItem the view stays empty: adItem stays null and initViews is not
        // called, so bindHost later refuses it.
        if (nativeAd == null || nativeAd.getAdItem() == null) {

            return;
        }
        this.nativeAd = nativeAd;

        this.adItem = nativeAd.getAdItem();

        // Called from the constructor, so a subclass's initViews runs before that subclass's own
        // field initializers have run.
        initViews();
    }



    public abstract void initViews();



    /**
     * Registers the binder's view with the native ad, so that its show and clicks count
     */
    public void cancelBinding(ViewBinder viewBinder) {
        // nativeAd must be non-null here; childViews must already hold the clickable views, since
        // the list is handed over at this call.
        nativeAd.registerView(viewBinder, childViews, null);
    }

    /**
     * Shows the ad: binds its content when the layout takes it, else shows the view as it is
     */
    public void loadAd(AdHost host) {
        // A true result from adjustLayout means the layout can take the media; otherwise the view
        // is registered and shown without a video or picture.
        if (adjustLayout()) {
            bindItem(host);
        } else {
            pendingShow = true;
            if (binder != null) {
                cancelBinding(binder.build());
            }
            onAdLoaded(host, getAdType());
        }
    }

    /**
     * Puts the ad's video or picture in, registers the view, then shows it
     */
    public void bindItem(AdHost host) {
        if (nativeAd.getVideoView() != null) {
            // The video view is detached from any earlier parent first, because Android rejects
            // adding a view that still has a parent.
            ViewUtils.detach(nativeAd.getVideoView());
            addContent(nativeAd.getVideoView());
        } else if (nativeAd.getImage() != null) {
            addImage(nativeAd.getImage());
        }
        // Media is added and the view registered before the host gets it, so the shown view is
        // already complete and counted.
        if (binder != null) {
            cancelBinding(binder.build());
        }
        onAdLoaded(host, getAdType());
    }

    public abstract void addContent(View view);
    /**
     * 浮层内容资源
     * 返回资源类型
     */
    public abstract String getAdType();
    /**
     * 隐藏浮层并释放资源
     */
    @Override
    public void close( ) {
        cleanup(1);
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }


    /**
     * Hands the layer to the host to show
     */
    public void onAdLoaded(AdHost host, String name) {
        host.addADView(this, name);
    }
    /**
     * 显示广告
     *
     * @param host the ad's host
     */
    @Override
    public void bindHost(AdHost host) {
        // adItem is null when the constructor returned early or after cleanup(1), so a closed
        // layer cannot be shown again.
        if (adItem == null) {
            Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 85), StringDecoder.decodeString(new byte[]{}, 82));
            return;
        }
        // 防止重复显示
        if (getParent() != null) {
            Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 169), StringDecoder.decodeString(new byte[]{}, 76) + this);
            adItem.report(SecondaryStringDecoder.decode(new byte[]{}, 139), SecondaryStringDecoder.decode(new byte[]{}, 220), "", "");
            return;
        }

        loadAd(host);
    }

    /**
     * 点击后延迟关闭当前广告
     */
    @Override
    public void onClick() {
        // adItem is read when the task runs, so if cleanup(1) has run during the 500 ms, nothing
        // is closed; every Throwable is caught so the main thread goes on.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adItem != null) {
                        NativeAdManager.getInstance().closeNativeAdById(adItem.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 14), SecondaryStringDecoder.decode(new byte[]{}, 226) + e);
                }

            }
        }, 500L); // 延迟500ms关闭
    }
    public abstract void addImage(Bitmap bitmap);

    public abstract boolean adjustLayout();
    /**
     * 清理资源
     *
     * @param type 为1时还会通知关闭监听器并释放广告数据
     */
    public void cleanup(int type) {
        // 停止动画
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 222), StringDecoder.decodeString(new byte[]{}, 11), e);
        }
        // 移除视图树
        try {
            // Detaching the view from its parent after emptying it takes the layer off screen;
            // clearing childViews drops the click registrations' views.
            removeAllViews();
            ViewUtils.detach(this);
            childViews.clear();
        } catch (Exception e) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 117), StringDecoder.decodeString(new byte[]{}, 210), e);
        }
        // 只释放引用，不回收位图
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Only type 1 ends the ad; any other value keeps the ad data and listener, so the view can
        // be bound to a host again.
        if (type == 1) {
            try {
                // The listener is told first, and then the ad: an ad with an id is closed through
                // its own close, while an ad whose id is -1 gets its show, close and dismiss
                // tracking events sent directly.
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adItem != null) {
                    if (adItem.getId() != -1) {
                        adItem.close();
                    } else {
                        AdItem.trackEvent(adItem.getTrackUrl(StringDecoder.decodeString(new byte[]{}, 4)), AdItem.SlotIds.SHOW, adItem.getTrackParams());
                        AdItem.trackEvent(adItem.getTrackUrl(SecondaryStringDecoder.decode(new byte[]{}, 176)), AdItem.SlotIds.CLOSE, adItem.getTrackParams());
                        AdItem.trackEvent(adItem.getTrackUrl(StringDecoder.decodeString(new byte[]{}, 211)), AdItem.SlotIds.DISMISS, adItem.getTrackParams());
                    }
                    adItem.release();
                }
            } catch (Exception e) {
                Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 112), SecondaryStringDecoder.decode(new byte[]{}, 233), e);
            }
            // A separate try block, so a failure while reporting still lets the native ad be
            // destroyed and the references cleared.
            try {
                // 清理广告数据
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
                // 清理监听器引用
                this.closeListener = null;
                // 清理builder引用
                this.binder = null;
                this.adItem = null;
            } catch (Exception e) {
                Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 108), StringDecoder.decodeString(new byte[]{}, 219), e);
            }
        }
    }

    /**
     * The ad's first picture address, "" when it has none
     */
    public String getImageUrl() {
        // Uses nativeAd, so this must be called before cleanup(1) sets it to null.
        List<String> urls = nativeAd.getImageUrls();
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    public void loadImage(String url, ImageCache.LoadCallback callback) {
        ImageCache.getDefault().loadImage(getContext(), url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to the view's size; a null bitmap gives an empty image
        // view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    /**
     * Puts the ad's mark in the button row
     */
    public void styleButtonRow(LinearLayout buttonRow) {
        if (nativeAd != null && nativeAd.getMarkBitmap() != null) {
            // Nothing is added when the ad has no mark picture or has already been destroyed.
            buttonRow.addView(createImageView(getContext(), nativeAd.getMarkBitmap()));
        }
    }

    /**
     * The action button counts as a click on the ad
     */
    public void bindActionButton(TextView actionButton) {
        childViews.add(actionButton);
    }

    /**
     * The delay (ms) before the close button shows, from the position's parameters
     */
    public int getShowDelay(AdItem item) {
        try {
            // A missing or non-numeric value gives 0: for example "1500" gives 1500, while "abc"
            // or null make parseInt throw NumberFormatException and return 0.
            return Integer.parseInt(item.getParam("showDelay"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The ad's text (title and action), shown under the media by the splash screen
     */
    public View getInfoView() {
        TextView info = new TextView(getContext());
        // The title and the description are joined by two spaces; a null description is shown as
        // nothing.
        info.setText(nativeAd.getTitle() + "  " + (nativeAd.getDescription() == null ? "" : nativeAd.getDescription()));
        return info;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
