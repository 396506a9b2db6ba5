/*
 * Builds and fills an interstitial image-ad dialog, then turns taps on its parts into ad clicks.
 * buildContent creates the whole view tree: rootView holds imageContainer (main image, optional
 * distance overlay and a vertical content column) and a backgroundImageView. refreshContent then
 * uses the resourceMap flags to pick one of three layouts and fills in the texts and images.
 * refreshContent reads the fields that buildContent assigns, so buildContent must run first.
 * Widget and interaction clicks go through onWidgetClick and onADClick to adListener, and dismiss
 * reports the motion values gathered by the interaction and distance views.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.GestureConfig;
import com.vivo.ad.model.AppInfo2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.ad.view.DistanceView;
import com.vivo.ad.view.InteractionView;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.unified.base.view.clickable.AdClickViewI;
import com.vivo.mobilead.unified.base.view.clickable.AdClickableAdView;
import com.vivo.mobilead.unified.base.view.clickable.NativeAdClickView;
import com.vivo.mobilead.unified.base.view.clickable.NativeAdTouchView;
import com.vivo.mobilead.unified.base.view.clickable.SimpleAdClickView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackingAdView;
import com.vivo.mobilead.unified.base.view.interaction.InteractionClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDisplayUtil;
import com.vivo.mobilead.util.AdParamsHelper;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.AssetImageLoader;
import com.vivo.mobilead.util.DensityUtil2;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.lifecycle.AdLifecycleHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.ad.scan.AdViewScanner;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * The dialog is its own InteractionClickListener: each InteractionView built here is given this,
 * so its clicks arrive at onADClick instead of onWidgetClick.
 */
public class NativeImageAdDialog extends InterstitialAdBaseView implements DialogInterface.OnShowListener, InteractionClickListener {

    /**
     * Round-cornered icon inside mediaContainer. It shows either a static bitmap or GIF data
     * loaded later, depending on resourceMap.isGifIcon().
     */
    public NativeAdTouchView roundImageView;
    private RatingView ratingView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Parent of the main image, its distance overlay and contentLayout. It is visible only in the
     * image layouts, and the background layout hides it.
     */
    private TouchTrackingAdView imageContainer;
    private AdClickViewI imageView;
    /**
     * Distance overlay placed over imageView in buildContent. distanceView is the one placed over
     * backgroundImageView in refreshContent, and dismiss prefers distanceView when both exist.
     */
    private DistanceView secondDistanceView;
    public NativeAdClickView mediaContainer;
    private LinearLayout contentLayout;
    /**
     * dismiss reads acceleration and deltas from the instance held here, which is the
     * InteractionView most recently created by buildContent or refreshContent.
     */
    private InteractionView interactionView;
    public AdClickableAdView downloadButton;
    /**
     * Interaction view placed in contentLayout for adType 1. The icon-card layout (style 20) takes
     * it out of the column again.
     */
    private View extraView;
    public AdClickViewI backgroundImageView;
    private DistanceView distanceView;

    public NativeImageAdDialog(Context context, AdModel ad, AppInfo2 appInfo, AdParams adParams, String positionId,
            AdListener adListener, com.vivo.mobilead.player.VideoPlayer videoPlayer, int adType) {
        super(context, ad, appInfo, adParams, positionId, adListener, videoPlayer, adType);

        // The dialog is 260 dp wide, or 276 dp (16 dp more) when app info is shown, because the
        // extra price, info and sub-info rows then fill the column.
        int width = DensityUtil2.dp2px(getContext(), 260);
        if (AdCheckUtil.isShowAppInfo(ad)) {
            width = DensityUtil2.dp2px(getContext(), 276);
        }
        setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * RoundRectShape needs eight radii, an x and y pair for each of the four corners. All are 3.33
     * dp, the same corner radius given to imageView and backgroundImageView. Passing null for the
     * inset gives a solid shape that FILL paints completely.
     */
    private Drawable createRoundRectBackground(int color) {
        int r = DensityUtil2.dp2px(getContext(), 3.33f);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }

    /**
     * The top texts exist only after addInfoRow has run, which happens only when app info is
     * shown, so each one is null-checked.
     */
    private void setTopTextsVisibility(int visibility) {
        if (topTextLeft != null) {
            topTextLeft.setVisibility(visibility);
        }
        if (topTextBottom != null) {
            topTextBottom.setVisibility(visibility);
        }
    }

    /**
     * subTextLeft comes from addSubInfoRow and priceTextView from addPriceRow. Both are created
     * only when app info is shown, which is why they are null-checked here.
     */
    private void setBottomTextsVisibility(int visibility) {
        if (subTextLeft != null) {
            subTextLeft.setVisibility(visibility);
        }
        if (priceTextView != null) {
            priceTextView.setVisibility(visibility);
        }
    }

    /**
     * Appends a tappable two-level block to contentLayout: a horizontal row of three small
     * shadowed texts, with topTextBottom below it. Tag 8 and adListener make a tap anywhere in the
     * block count as an ad click. buildContent calls this after the rating and interaction views,
     * so the block sits just above the download button.
     */
    private void addInfoRow() {
        SimpleAdClickView infoRow = new SimpleAdClickView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoRow.setOrientation(LinearLayout.VERTICAL);
        LinearLayout infoTopRow = new LinearLayout(getContext());
        infoTopRow.setOrientation(LinearLayout.HORIZONTAL);

        topTextLeft = new TextView(getContext());
        topTextLeft.setGravity(Gravity.CENTER);
        topTextLeft.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 71)));
        topTextLeft
                .setShadowLayer(DensityUtil2.dp2px(getContext(), 1), 0, DensityUtil2.dp2px(getContext(), 1),
                        Color.parseColor(StringDecoder2.decode(new byte[]{}, 106)));
        topTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        topTextLeft.setSingleLine();
        topTextLeft.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 3 dp right margin separates topTextLeft from topTextMiddle. topTextMiddle uses the
        // same margin, while topTextRight, as the last child, gets none.
        topLayoutParams.rightMargin = DensityUtil2.dip2px(getContext(), 3);
        infoTopRow.addView(topTextLeft, topLayoutParams);

        topTextMiddle = new TextView(getContext());
        topTextMiddle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 58)));
        topTextMiddle.setShadowLayer(DensityUtil2.dp2px(getContext(), 1), 0, DensityUtil2.dp2px(getContext(), 1),
                Color.parseColor(StringDecoder.decode(new byte[]{}, 52)));
        topTextMiddle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        topTextMiddle.setSingleLine();
        topTextMiddle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams middleTopLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        middleTopLayoutParams.rightMargin = DensityUtil2.dip2px(getContext(), 3);
        infoTopRow.addView(topTextMiddle, middleTopLayoutParams);

        topTextRight = new TextView(getContext());
        topTextRight.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 214)));
        topTextRight.setShadowLayer(DensityUtil2.dp2px(getContext(), 1), 0, DensityUtil2.dp2px(getContext(), 1),
                Color.parseColor(StringDecoder.decode(new byte[]{}, 213)));
        topTextRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        topTextRight.setSingleLine();
        topTextRight.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        infoTopRow.addView(topTextRight);

        topTextBottom = new TextView(getContext());
        topTextBottom.setGravity(Gravity.CENTER);
        topTextBottom.setEllipsize(TextUtils.TruncateAt.END);
        topTextBottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        topTextBottom.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 58)));
        topTextBottom.setShadowLayer(DensityUtil2.dp2px(getContext(), 1), 0, DensityUtil2.dp2px(getContext(), 1),
                Color.parseColor(StringDecoder2.decode(new byte[]{}, 190)));

        // topTextBottom goes under the horizontal row because infoRow is VERTICAL. refreshContent
        // later fills the row with title, tag and size, and puts the category in topTextBottom.
        infoRow.addView(infoTopRow);
        infoRow.addView(topTextBottom);
        infoRow.setTag(8);
        infoRow.setOnADWidgetClickListener(this.adListener);
        contentLayout.addView(infoRow, layoutParams);
    }

    /**
     * Appends a horizontal row of two small texts under the download button. buildContent calls
     * this right after adding downloadButton.
     */
    private void addSubInfoRow() {
        SimpleAdClickView subInfoRow = new SimpleAdClickView(getContext());
        subInfoRow.setOrientation(LinearLayout.HORIZONTAL);

        subTextLeft = new TextView(getContext());
        subTextLeft.setEllipsize(TextUtils.TruncateAt.END);
        subTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subTextLeft.setTextColor(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 143)));
        LinearLayout.LayoutParams subTopLeftLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These centered-gravity params and the 13 dp top and 10 dp bottom margins are passed to
        // contentLayout.addView for the whole row. The two texts are added with default params.
        subTopLeftLayoutParams.gravity = Gravity.CENTER;
        subTopLeftLayoutParams.topMargin = DensityUtil2.dp2px(getContext(), 13);
        subTopLeftLayoutParams.bottomMargin = DensityUtil2.dp2px(getContext(), 10);
        subInfoRow.addView(subTextLeft);

        subTextRight = new TextView(getContext());
        subTextRight.setEllipsize(TextUtils.TruncateAt.END);
        subTextRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subTextRight.setTextColor(
                Color.parseColor(StringDecoder2.decode(new byte[]{}, 79)));
        subInfoRow.addView(subTextRight);

        subInfoRow.setTag(8);
        subInfoRow.setOnADWidgetClickListener(this.adListener);
        contentLayout
                .addView(subInfoRow, subTopLeftLayoutParams);
    }

    /**
     * Adds a full-width, centered row of two 20 dp texts right after the title. In the icon-card
     * layout refreshContent puts the app title in priceTextView and a tag-based text in
     * priceOldView.
     */
    private void addPriceRow() {
        SimpleAdClickView priceRow = new SimpleAdClickView(getContext());
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        priceRow.setGravity(Gravity.CENTER_HORIZONTAL);
        priceTextView = new TextView(getContext());
        priceTextView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 67)));
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        priceTextView.setSingleLine();
        priceTextView.setEllipsize(TextUtils.TruncateAt.END);
        priceTextView.setPadding(0, 0, DensityUtil2.dp2px(getContext(), 3), 0);
        priceTextView.setGravity(Gravity.CENTER);
        priceRow.addView(priceTextView);
        priceOldView = new TextView(getContext());
        priceOldView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 69)));
        priceOldView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        priceOldView.setSingleLine();
        priceOldView.setEllipsize(TextUtils.TruncateAt.END);
        priceOldView.setGravity(Gravity.CENTER);
        priceRow.addView(priceOldView);
        priceRow.setTag(8);
        priceRow.setOnADWidgetClickListener(this.adListener);
        LinearLayout.LayoutParams priceContainerLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row gets a 10 dp gap both above and below.
        priceContainerLayoutParams.topMargin = priceContainerLayoutParams.bottomMargin = DensityUtil2
                .dip2px(getContext(), 10);
        contentLayout.addView(priceRow, priceContainerLayoutParams);
    }

    /**
     * Creates a distance overlay whose threshold is the action info's scaled vertical distance, or
     * 10 when that info is null. Each caller checks first that getActionInfo() is non-null, so the
     * fallback of 10 is not reached from the calls shown.
     */
    private DistanceView createDistanceView() {
        DistanceView distView = new DistanceView(getContext());
        GestureConfig animationConfig = adModel.getRecommendInfo().getActionInfo();

        if (animationConfig != null) {
            distView.setDistanceThreshold(animationConfig.getScaledVerticalDistance());
        } else {
            distView.setDistanceThreshold(10);
        }

        return distView;
    }

    /**
     * Handles clicks coming from the interaction views. The coordinates are set to -999 to mark
     * that no touch position exists, with click type 3 and the interaction scene. No view is
     * passed, and if clickArea is null, null is still forwarded. Nothing is sent when adListener
     * is null.
     */
    @Override
    public void onADClick(AdClickArea clickArea) {
        if (adListener != null) {
            if (clickArea != null) {
                clickArea.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setClicked(true).setClickType(3)
                        .setClickScene(ApiUrls.AdClickConfig.INTERACTION_CLICK);
            }
            adListener.onClick(null, clickArea);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // All three values stay 0 when no interaction view was built (adType other than 1). The
        // report is then sent with zeros.
        double acc = 0D;
        double dx = 0D;
        double dy = 0D;
        if (interactionView != null) {
            acc = interactionView.getAcceleration();
            dx = interactionView.getDeltaX();
            dy = interactionView.getDeltaY();
        }

        // 开启距离检测时，以距离视图的距离代替
        if (adModel != null && adModel.getRecommendInfo() != null && adModel.getRecommendInfo().getActionInfo() != null) {
            if (distanceView != null) {
                dy = distanceView.getDistance();
            } else if (secondDistanceView != null) {
                dy = secondDistanceView.getDistance();
            }
        }
        AdReportUtil.reportAdClickPosition(adModel, positionId, acc, dx, dy);
        AdLifecycleHelper.onDismiss(adModel);
    }

    /**
     * Builds every view that any layout may need, and refreshContent later hides the ones it does
     * not use. Column order inside contentLayout: mediaContainer, title, [price row], description,
     * rating, [interaction view], [info row], download button, [sub-info row], where bracketed
     * rows depend on adType or app-info checks.
     */
    @Override
    public void buildContent() {
        /** 根容器 */
        int size = DensityUtil2.dp2px(getContext(), 266.67f);
        rootView = new TouchTrackingAdView(getContext());
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, size);
        rootView.setLayoutParams(rootLayoutParams);
        rootView.setBackgroundColor(
                Color.parseColor(StringDecoder2.decode(new byte[]{}, 63)));
        // containerView is inherited, and rootView becomes its only child added here.
        containerView.addView(rootView);

        /** 图片容器 */
        imageContainer = new TouchTrackingAdView(getContext());
        imageContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(imageContainer);

        /** 图片 */
        imageView = new AdClickViewI(getContext(), DensityUtil2.dp2px(getContext(), 3.33f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, size);
        imageView.setLayoutParams(imageLayoutParams);
        // imageView is the first child of imageContainer, so the overlay and content column added
        // later draw on top of it.
        imageContainer.addView(imageView);

        // 距离视图
        if (adModel != null && adModel.getRecommendInfo() != null && adModel.getRecommendInfo().getActionInfo() != null) {
            secondDistanceView = createDistanceView();
            // The overlay gets a copy of imageView's params, so it covers exactly the same area.
            imageContainer.addView(secondDistanceView, new RelativeLayout.LayoutParams(imageLayoutParams));
        }

        // 内容布局
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        // contentLayout fills imageContainer and is added last, so the icon, texts and buttons lie
        // over the image.
        imageContainer.addView(contentLayout);

        /** 底图 */
        backgroundImageView = new AdClickViewI(getContext(), DensityUtil2.dp2px(getContext(), 3.33f));
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        RelativeLayout.LayoutParams backgroundImageLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundImageView.setLayoutParams(backgroundImageLayoutParams);
        // backgroundImageView is added after imageContainer and so draws above it. refreshContent
        // shows only one of the two, so they are never visible together.
        rootView.addView(backgroundImageView);
        /**容器*/
        mediaContainer = new NativeAdClickView(getContext());
        LinearLayout.LayoutParams mediaContainerLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(getContext(), 106.67f));
        mediaContainer.setLayoutParams(mediaContainerLayoutParams);
        mediaContainer.setBackgroundDrawable(AssetImageLoader.loadDrawable(getContext(),
                StringDecoder2.decode(new byte[]{}, 0)));
        /** iconView */
        roundImageView = new NativeAdTouchView(getContext(), DensityUtil2.dp2px(getContext(), 11.0f));
        // The icon is a 65.33 dp square centered in mediaContainer with 11 dp corners.
        int roundImageViewSize = DensityUtil2.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                roundImageViewSize, roundImageViewSize);
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        roundImageView.setLayoutParams(iconLayoutParams);
        mediaContainer.addView(roundImageView);
        // 互动视图
        if (this.adType == 1) {
            interactionView = new InteractionView(getContext(), adModel, adListener, this);
            View view = interactionView.getView();
            if (null != view) {
                mediaContainer.addView(view);
            }
        }
        contentLayout.addView(mediaContainer);

        /** 主标题 */
        titleView = new TextView(getContext());
        titleView.setTextColor(
                Color.parseColor(StringDecoder2.decode(new byte[]{}, 21)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(0, DensityUtil2.dp2px(getContext(), 20), 0,
                DensityUtil2.dp2px(getContext(), 7));
        titleView.setLayoutParams(titleLayoutParams);
        contentLayout.addView(titleView);
        // The price row exists only when app info is shown. Being added here puts it directly
        // under the title.
        if (AdCheckUtil.isShowAppInfo(adModel)) {
            addPriceRow();
        }
        /** 副标题 */
        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(
                Color.parseColor(StringDecoder2.decode(new byte[]{}, 106)));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descriptionView.setSingleLine();
        descriptionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionView.setLayoutParams(textLayoutParams);
        contentLayout.addView(descriptionView);

        /** 评分 */
        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams ratingLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingLayoutParams.setMargins(0, DensityUtil2.dp2px(getContext(), 5), 0, 0);
        contentLayout.addView(ratingView, ratingLayoutParams);

        // 互动视图
        if (this.adType == 1) {
            interactionView = new InteractionView(getContext(), adModel, adListener, this);
            extraView = interactionView.getView();

            if (null != extraView) {
                contentLayout.addView(extraView);
                // The helper adds an interaction button to rootView and returns its id. The button
                // is then looked up, tagged 8 so it counts as an area click, and resized to the
                // image's params with a 56.33 dp bottom margin. If the lookup finds nothing, the
                // button keeps the helper's layout.
                int viewId = InteractionViewHelper.addInteractionView(this, -1, adModel, getContext(), rootView,
                        interactionView);
                View buttonView = rootView.findViewById(viewId);
                if (null != buttonView) {
                    buttonView.setTag(8);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            imageLayoutParams);
                    params.bottomMargin = DensityUtil2.dip2px(getContext(), 56.33f);
                    buttonView.setLayoutParams(params);
                }
            }
        }
        if (AdCheckUtil.isShowAppInfo(adModel)) {
            addInfoRow();
        }

        // The download button is registered with AdViewScanner before it is styled and labelled
        // from adModel. It is centered under the column's previous row with a 6 dp top margin.
        downloadButton = new AdClickableAdView(getContext());
        AdViewScanner.registerFeedback(downloadButton);
        downloadButton.initStyle();
        downloadButton.setText(adModel);
        LinearLayout.LayoutParams downloadLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        downloadLayoutParams.setMargins(0, DensityUtil2.dp2px(getContext(), 6), 0, 0);
        downloadLayoutParams.gravity = Gravity.CENTER;
        downloadButton.setLayoutParams(downloadLayoutParams);
        contentLayout.addView(downloadButton);
        if (AdCheckUtil.isShowAppInfo(adModel)) {
            addSubInfoRow();
        }
        // Tag 9 marks download-button clicks apart from the tag-8 area clicks used everywhere else
        // in this dialog.
        downloadButton.setTag(9);
        downloadButton.setOnAWClickListener(this.adListener);

        // Only when isFlag8Enabled is true do the image, background, overlays, media band and icon
        // become clickable ad areas with tag 8. Otherwise taps on them are not wired here.
        // distanceView is assigned only in refreshContent, so it is set here only if
        // refreshContent already ran.
        if (AdDisplayUtil.isFlag8Enabled(adModel)) {
            if (null != imageContainer) {
                imageContainer.setTag(8);
                imageContainer.setOnADWidgetClickListener(this.adListener);
            }

            if (null != imageView) {
                imageView.setTag(8);
                imageView.setOnADWidgetClickListener(adListener);
            }
            if (null != backgroundImageView) {
                backgroundImageView.setTag(8);
                backgroundImageView.setOnADWidgetClickListener(adListener);
            }
            if (null != distanceView) {
                distanceView.setTag(8);
                distanceView.setOnADWidgetClickListener(adListener);
            }

            if (null != secondDistanceView) {
                secondDistanceView.setTag(8);
                secondDistanceView.setOnADWidgetClickListener(adListener);
            }

            if (null != mediaContainer && null != mediaContainer) {
                mediaContainer.setTag(8);
                mediaContainer.setOnADWidgetClickListener(adListener);
            }

            if (null != roundImageView) {
                roundImageView.setTag(8);
                roundImageView.setOnADWidgetClickListener(adListener);
            }
        }
    }

    /**
     * Fills the views from resourceMap, and does nothing if it is null. Pure-image, low-cost and
     * mini-game resources use imageContainer: style 20 gives an icon card with texts, and any
     * other style gives a full image with the column pinned to the bottom. All other resources
     * show backgroundImageView with optional overlays.
     */
    @Override
    public void refreshContent() {
        if (resourceMap == null) {
            return;
        }

        updateCommonViews();
        if (resourceMap.isPureImage() || resourceMap.isLowCost() || resourceMap.isMiniGame()) {
            // This white rounded background is drawn behind imageContainer, and the background
            // image is hidden.
            rootView.setBackgroundDrawable(createRoundRectBackground(Color.WHITE));
            imageContainer.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.GONE);
            // Layout style 20 is the icon-card variant: the media band and texts are shown and the
            // large image is hidden.
            if (resourceMap.getLayoutStyle() == 20) {
                mediaContainer.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                if (!resourceMap.isGifIcon()) {
                    roundImageView.setImageBitmap(resourceMap.getIconBitmap());
                } else {
                    // GIF icons load asynchronously. post() moves the update onto roundImageView's
                    // UI thread because the callback may arrive elsewhere, and a white overlay
                    // color is set before the GIF data.
                    ImageLoader.getInstance().load(resourceMap.getIconUrl(), new ImageLoadListener() {
                        @Override
                        public void onLoaded(String url, final byte[] bytes, final File file) {
                            roundImageView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    roundImageView.setGifRoundWithOverlayColor(Color.WHITE);
                                    roundImageView.setGifData(bytes, file);
                                }
                            });
                        }
                    });
                }

                AdParamsHelper.applyTextBadgeFromModel(getContext(), adModel, titleView,
                        resourceMap.getTitle());
                descriptionView.setText(resourceMap.getDescription());
                // The rating appears only if the rating is above 0 and the description is
                // non-empty. Otherwise it becomes INVISIBLE, which keeps its space in the column
                // instead of collapsing it.
                if (!(appInfo.getRating() > 0) || TextUtils.isEmpty(appInfo.getDescription())) {
                    ratingView.setVisibility(View.INVISIBLE);
                } else {
                    ratingView.setDownloadStr(appInfo.getDescription() + StringDecoder.decode(new byte[]{}, 223));
                    ratingView.setRating(appInfo.getRating());
                    int screenOrientation = getContext().getResources().getConfiguration().orientation;

                    LinearLayout.LayoutParams ratingLayoutParams = (LinearLayout.LayoutParams) ratingView
                            .getLayoutParams();
                    // The gap above the rating is 14 dp in portrait and 9 dp in landscape.
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingLayoutParams.setMargins(0, DensityUtil2.dp2px(getContext(), 14), 0, 0);
                    } else {
                        ratingLayoutParams.setMargins(0, DensityUtil2.dp2px(getContext(), 9), 0, 0);
                    }

                    ratingView.setLayoutParams(ratingLayoutParams);
                    ratingView.setVisibility(View.VISIBLE);
                }
                // With app info the card switches to the price and sub-info rows. The local
                // appInfo here shadows the field and holds the end-card info. The title and rating
                // are hidden, and the app title goes into priceTextView, capped at one line of 6
                // ems.
                if (AdCheckUtil.isShowAppInfo(adModel) && topTextBottom != null) {
                    AppInfo2 appInfo = adModel.getEndCardInfo();
                    ratingView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    priceTextView.setMaxLines(1);
                    priceTextView.setMaxEms(6);
                    priceTextView.setEllipsize(TextUtils.TruncateAt.END);
                    AdParamsHelper
                            .applyTextBadgeFromModel(getContext(), adModel, priceTextView, appInfo.getTitle());
                    priceOldView.setMaxLines(1);
                    priceOldView.setEllipsize(TextUtils.TruncateAt.END);
                    priceOldView
                            .setText(StringDecoder.decode(new byte[]{}, 40) + appInfo
                                    .getTag());
                    // Shows the category plus the file size divided by 1024 with integer division,
                    // e.g. 5,000,000 becomes 4882. The info row's top texts are hidden because the
                    // price row and this text replace them.
                    subTextLeft.setText(adModel.getEndCardInfo().getCategory() + StringDecoder2.decode(new byte[]{}, 145) + adModel.getEndCardInfo().getFileSize() / 1024L + StringDecoder.decode(new byte[]{}, 156));
                    setTopTextsVisibility(View.GONE);
                }
                if (this.adType == 1) {
                    // The icon card drops the interaction view from the column. Any button that
                    // addInteractionView put on rootView stays where it is.
                    if (contentLayout.indexOfChild(extraView) >= 0) {
                        contentLayout.removeView(extraView);
                    }
                }
            } else {
                // Full-image variant: the card views are hidden and the bitmap fills imageView
                // and, if present, the overlay above it.
                mediaContainer.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                imageView.setImageBitmap(resourceMap.getImageBitmap());

                if (null != secondDistanceView) {
                    secondDistanceView.setImageBitmap(resourceMap.getImageBitmap());
                }
                // contentLayout is later switched from filling the container to wrap-content at
                // the bottom center, so only the download button (and any info row) sits at the
                // foot of the image.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams downloadLayoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gives the download button an 8 dp top and 23.33 dp bottom margin. These are
                // applied only when app info is off, because the info row layout is used
                // otherwise.
                downloadLayoutParams
                        .setMargins(0, DensityUtil2.dip2px(getContext(), 8), 0, DensityUtil2
                                .dip2px(getContext(), 23.33f));
                downloadLayoutParams.gravity = Gravity.CENTER;

                // With app info, the top row shows the title (at most 7 ems), a tag-based text and
                // the size in units of 1024 (e.g. 2,097,152 becomes 2048). The category goes
                // underneath, while the sub-info left text and price text are hidden.
                if (AdCheckUtil.isShowAppInfo(adModel)) {
                    AppInfo2 appInfo = adModel.getEndCardInfo();
                    topTextLeft.setMaxLines(1);
                    topTextLeft.setMaxEms(7);
                    topTextLeft.setEllipsize(TextUtils.TruncateAt.END);
                    AdParamsHelper
                            .applyTextBadgeFromModel(getContext(), adModel, topTextLeft, appInfo.getTitle());
                    topTextMiddle.setMaxLines(1);
                    topTextMiddle.setEllipsize(TextUtils.TruncateAt.END);
                    topTextMiddle.setText(StringDecoder2.decode(new byte[]{}, 21) + appInfo.getTag());
                    topTextRight.setText(appInfo.getFileSize() / 1024L + StringDecoder2.decode(new byte[]{}, 225));
                    topTextBottom.setText(appInfo.getCategory());
                    setBottomTextsVisibility(View.GONE);
                } else {
                    downloadButton.setLayoutParams(downloadLayoutParams);
                }
                contentLayout.setLayoutParams(layoutParams);
            }
            // Material type 6 hides the download button in both image variants. The background
            // layout does not check it.
            if (6 == resourceMap.getMaterialType()) {
                downloadButton.setVisibility(View.GONE);
            }
        } else {
            // Background layout: the root gets a rounded background in a configured color, and the
            // full bitmap is shown in backgroundImageView instead of imageContainer.
            rootView.setBackgroundDrawable(
                    createRoundRectBackground(
                            Color.parseColor(StringDecoder.decode(new byte[]{}, 222))));
            imageContainer.setVisibility(View.GONE);
            backgroundImageView.setVisibility(View.VISIBLE);
            backgroundImageView.setImageBitmap(resourceMap.getImageBitmap());
            if (null != adModel && adModel.getRecommendInfo() != null && adModel
                    .getRecommendInfo().getActionInfo() != null) {
                distanceView = createDistanceView();
                // The overlay reuses backgroundImageView's params object so it covers the same
                // area above the image.
                rootView.addView(distanceView, backgroundImageView.getLayoutParams());
            }

            // 底图设置内容
            if (null != distanceView) {
                distanceView.setImageBitmap(resourceMap.getImageBitmap());
            }

            // 互动视图
            if (adType == 1) {
                interactionView = new InteractionView(getContext(), adModel, adListener, this);
                View view = interactionView.getView();
                // The interaction view is attached to the root bottom only when its params are
                // RelativeLayout params. Otherwise neither it nor the helper button is added in
                // this layout.
                if (null != view && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rootView.addView(view);
                    int viewId = InteractionViewHelper.addInteractionView(this, -1, adModel, getContext(), rootView,
                            interactionView);
                    View buttonView = rootView.findViewById(viewId);
                    if (null != buttonView) {
                        buttonView.setTag(8);
                        buttonView.setLayoutParams(new RelativeLayout.LayoutParams
                                (backgroundImageView.getLayoutParams()));
                    }
                }
            }
        }

        // attachExtraView receives the previously cached view and its result replaces it, so the
        // next refresh is handed what this one returned.
        cachedView = AdViewUtil.attachExtraView(getContext(), imageContainer, adModel, cachedView, adListener);
    }

    /**
     * Handles taps on tagged widgets. The coordinates are set to -999 and the raw values to 0,
     * with click type 2 and the widget-click scene. Unlike onADClick, the tapped view is forwarded
     * with clickArea, and nothing is sent when adListener is null.
     */
    @Override
    public void onWidgetClick(View view, AdClickArea clickArea) {
        if (adListener != null) {
            if (clickArea != null) {
                clickArea.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setRawX(0.0D)
                        .setRawY(0.0D).setClicked(true).setClickType(2)
                        .setClickScene(ApiUrls.AdClickConfig.WIDGET_CLICK);
            }
            adListener.onClick(view, clickArea);
        }
    }

}
