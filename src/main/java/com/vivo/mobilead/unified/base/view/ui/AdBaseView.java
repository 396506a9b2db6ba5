package com.vivo.mobilead.unified.base.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.AdClickBaseView;
import com.vivo.ad.view.RoundRelativeLayout;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.clickable.AdActionButton;
import com.vivo.mobilead.unified.base.view.clickable.AppIconView;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.listener.ImageLoadListener;

import java.io.File;

/**
 * Base of the interstitial's material views: the subclass lays the ad out in rootContainer when
 * render() is called, from the parts made here (material container, media or cover image, title,
 * ad logo, action button); the view stays hidden until its material is loaded (finishRender) and
 * then shows its content (onContentReady). Sizes are scaled down so that getMinSize() (dp) fits
 * the screen.
 */
public abstract class AdBaseView extends FrameLayout {

    protected AdData adData;
    protected AdParams adParams;
    protected int adType;
    protected float scale = 1f;
    protected FrameLayout rootContainer;
    protected AdClickBaseView materialContainer;
    protected VideoPlayerView mediaView;
    protected ImageView previewImageView;
    protected AdActionButton actionButton;
    protected RelativeLayout closeButton;
    protected View bottomInfoView;
    /** 0: the material is shown in the card. */
    protected int contentMode;
    protected AdListener widgetClickListener;
    protected View.OnClickListener closeClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootContainer = new FrameLayout(context);
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /** Keeps the ad and works out the scale; the subclass builds its layout after this. */
    public void render(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int[] minSize = getMinSize();
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        scale = Math.min(1f, Math.min(widthDp / minSize[0], heightDp / minSize[1]));
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The smallest size (dp: width, height) the layout needs unscaled. */
    public abstract int[] getMinSize();

    /** The material picture arrived (null when it could not be had). */
    public abstract void onImageLoaded(String materialUrl, Bitmap bitmap);

    public RoundRelativeLayout createRoundLayout(Context context) {
        return new RoundRelativeLayout(context);
    }

    public GradientDrawable createBackground(float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(corners);
        return drawable;
    }

    /** The container of a video material: the video over its preview picture. */
    protected AdClickBaseView createMediaContainer() {
        AdClickBaseView container = new AdClickBaseView(getContext());
        container.setBackgroundColor(Color.BLACK);
        previewImageView = new ImageView(getContext());
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(previewImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    protected AdClickBaseView createImageContainer() {
        return new AdClickBaseView(getContext());
    }

    protected VideoPlayerView createMediaView() {
        VideoPlayerView view = new VideoPlayerView(getContext());
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    protected ImageView createCoverImageView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** A click on view counts as a click on the ad. */
    protected void bindClickView(View view, AdData adData) {
        if (view instanceof AdClickBaseView) {
            return;
        }
        view.setOnClickListener(v -> {
            if (widgetClickListener != null) {
                widgetClickListener.onClick(v, AdClickArea.create(0, 0, 0, 0, false, ApiUrls.AdClickConfig.config).withView(v));
            }
        });
    }

    /** The material's title (and tag) shown over it. */
    protected void initMaterialExtras(AdData adData) {
        if (materialContainer != null && adData != null && !TextUtils.isEmpty(adData.getTitle())) {
            materialContainer.setContentDescription(adData.getTitle());
        }
    }

    /** The mark that tells the user this is an ad: the ad's source name. */
    protected View createAdLogoView(AdData adData, AdParams adParams) {
        TextView logo = new TextView(getContext());
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x66000000);
        logo.setText(adData == null || adData.getAppInfo() == null ? null : adData.getAppInfo().getName());
        return logo;
    }

    protected TextView createTitleView(int maxLines, AdData adData) {
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(adData == null ? null : adData.getTitle());
        return title;
    }

    /** The row of the app's details under the card. */
    protected void addAppInfoView(ViewGroup parent, AdData adData, String sourceAppend) {
        if (adData == null || adData.getAppInfo() == null) {
            return;
        }
        TextView info = new TextView(getContext());
        info.setTextColor(Color.LTGRAY);
        info.setText(adData.getAppInfo().getName());
        parent.addView(info, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
    }

    protected void loadImage(final String url) {
        load(url, bitmap -> onImageLoaded(url, bitmap));
    }

    protected void loadIcon(final AppIconView iconView, String url) {
        load(url, bitmap -> {
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            }
        });
    }

    private interface BitmapTarget {
        void onBitmap(Bitmap bitmap);
    }

    private void load(String url, final BitmapTarget target) {
        ImageLoader.getInstance().load(url, new ImageLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                mainHandler.post(() -> target.onBitmap(bitmap));
            }

            @Override
            public void onSuccess(String url, byte[] bytes, File file) {
                mainHandler.post(() -> target.onBitmap(bytes == null ? null : android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
            }

            @Override
            public void onFail(VivoAdError error) {
                mainHandler.post(() -> target.onBitmap(null));
            }
        });
    }

    /** The material is loaded (success) or not: a loaded view shows its content. */
    protected void finishRender(boolean success) {
        if (success) {
            onContentReady();
        }
    }

    /** Shows the content. */
    public void onContentReady() {
        setVisibility(VISIBLE);
    }
}
