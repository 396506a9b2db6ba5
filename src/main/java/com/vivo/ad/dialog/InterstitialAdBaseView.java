package com.vivo.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.player.VideoPlayer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.util.AdDisplayUtils;

/**
 * Base of the interstitial ad dialogs: holds the ad, builds the dialog's frame (a container and a
 * close button) and lets the subclass build its content (buildContent) and fill it from the ad's
 * materials when it shows (refreshContent).
 */
public abstract class InterstitialAdBaseView extends Dialog implements DialogInterface.OnShowListener {

    protected AdModel adModel;
    protected AppInfo2 appInfo;
    protected AdParams adParams;
    protected String positionId;
    protected AdListener adListener;
    protected VideoPlayer videoPlayer;
    protected int adType;

    /** The dialog's content: containerView and the close button. */
    protected FrameLayout contentView;
    protected LinearLayout containerView;
    protected RelativeLayout rootView;
    protected View cachedView;
    protected ResourceMap resourceMap;
    protected TextView closeView;

    protected TextView topTextLeft;
    protected TextView topTextMiddle;
    protected TextView topTextRight;
    protected TextView topTextBottom;
    protected TextView subTextLeft;
    protected TextView subTextRight;
    protected TextView priceTextView;
    protected TextView priceOldView;

    public InterstitialAdBaseView(Context context, AdModel adModel, AppInfo2 appInfo, AdParams adParams, String positionId,
            AdListener adListener, VideoPlayer videoPlayer, int adType) {
        super(context);
        this.adModel = adModel;
        this.appInfo = appInfo;
        this.adParams = adParams;
        this.positionId = positionId;
        this.adListener = adListener;
        this.videoPlayer = videoPlayer;
        this.adType = adType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        contentView = new FrameLayout(context);
        containerView = new LinearLayout(context);
        containerView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(containerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setText("Close");
        closeView.setTextColor(Color.BLACK);
        closeView.setBackgroundColor(Color.rgb(240, 200, 60));
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> dismiss());
        contentView.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        buildContent();
        resourceMap = adModel == null ? null : new ResourceMap(adModel);
        setOnShowListener(this);
    }

    /** Builds the views of the dialog into containerView. */
    public abstract void buildContent();

    /** Fills the views from resourceMap. */
    public abstract void refreshContent();

    /** The views that every layout shares: the close button, on top of the content. */
    protected void updateCommonViews() {
        closeView.setVisibility(View.VISIBLE);
        closeView.bringToFront();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        refreshContent();
    }

    /** A click on one of the dialog's widgets (buttons, texts) rather than on the ad. */
    public void onWidgetClick(View view, AdClickArea clickArea) {
    }

    /** The ad's materials as the dialog's layouts read them. */
    public static class ResourceMap {

        private final AdModel adModel;
        private final Bitmap iconBitmap;
        private final Bitmap imageBitmap;

        /** The icon and picture come from the SDK's disk cache, where the ad's materials were loaded. */
        public ResourceMap(AdModel adModel) {
            this.adModel = adModel;
            iconBitmap = DiskCache.getInstance().getBitmap(adModel.getIconUrl());
            imageBitmap = DiskCache.getInstance().getBitmap(adModel.getImageUrl());
        }

        /** A picture only (material types 2, 5, 6 and 12). */
        public boolean isPureImage() {
            return adModel.isMaterialType2Or5Or6Or12();
        }

        public boolean isLowCost() {
            return adModel.isMaterialType8();
        }

        public boolean isMiniGame() {
            return adModel.isMaterialType11();
        }

        public int getLayoutStyle() {
            return adModel.getLayoutType();
        }

        public int getMaterialType() {
            return adModel.getMaterialType();
        }

        public String getIconUrl() {
            return adModel.getIconUrl();
        }

        /** The icon is drawn from the gif's bytes when its picture is not decoded beforehand. */
        public boolean isGifIcon() {
            return iconBitmap == null && adModel.getIconUrl() != null && adModel.getIconUrl().length() > 0;
        }

        public Bitmap getIconBitmap() {
            return iconBitmap;
        }

        public Bitmap getImageBitmap() {
            return imageBitmap;
        }

        public String getTitle() {
            return AdDisplayUtils.getTitle(adModel);
        }

        public String getDescription() {
            return AdDisplayUtils.getSubtitle(adModel);
        }
    }
}
