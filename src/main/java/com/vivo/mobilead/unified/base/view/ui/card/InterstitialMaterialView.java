/*
 * Builds and shows an interstitial ad card, and holds back the base class's ready signal until the
 * card's entry animation has finished. render sets the background and adds app info for app ads.
 * It then builds a vertical card: a material area with a media view or cover image, an ad logo and
 * close button on top, a title, an app icon and name row for app ads, an action button and
 * optional bottom info. It wraps the card in an animated container chosen by styleType and
 * requests the material image. The container's end listener sets animationDone and calls
 * onContentReady, which does nothing until that flag is set. onImageLoaded shows the bitmap, adds
 * a blurred copy behind the material and ends rendering through finishRender.
 */
package com.vivo.mobilead.unified.base.view.ui.card;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.view.RoundRelativeLayout;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.clickable.AdActionButton;
import com.vivo.mobilead.unified.base.view.clickable.AppIconView;
import com.vivo.mobilead.unified.base.view.ui.AdBaseView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.BottomInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;

public class InterstitialMaterialView extends AdBaseView {
    /**
     * Gate for onContentReady. It is set either by the container's animation end or by
     * setAnimationEnable(false).
     */
    private boolean animationDone;

    /**
     * Chooses the container in render: 52 selects ScrollHintView and any other value selects
     * ScaledCardContainer. Only the two-argument public constructor sets it, after the base
     * constructors have run.
     */
    private int styleType;

    /**
     * Created in render, so calling setAnimationEnable before render only updates animationDone.
     */
    private AnimatedContainerView containerView;

    /**
     * Holds the cover only for non-media material. It stays null for material type 4, so
     * onImageLoaded then skips setting a bitmap.
     */
    private ImageView coverImage;

    public InterstitialMaterialView(@NonNull Context context, int styleType) {
        this(context, null);
        this.styleType = styleType;
    }

    public InterstitialMaterialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterstitialMaterialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void render(AdData adItemData, AdParams adParams) {
        super.render(adItemData, adParams);
        // A missing AdParams gives an empty source suffix rather than null.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdInfoUtils.getBackgroundColor(adItemData));
        if (AdTypeChecker.isAppAd(adItemData)) {
            addAppInfoView(rootContainer, adItemData, sourceAppend);
        }

        View cardView = buildContentLayout();
        // style 52 unfolds the card inside a scroll-shaped container
        if (styleType == 52) {
            cardView.setBackgroundColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 216)));
            containerView = new ScrollHintView(getContext());
            // Horizontal padding is 32.67 dp and vertical padding 48 dp, both multiplied by scale,
            // leaving space around the card inside the scroll drawing.
            int paddingH = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int padding = DensityUtils.dip2px(getContext(), 48 * scale);
            containerView.setPadding(paddingH, padding, paddingH, padding);
            containerView.addView(cardView);
        } else {
            // ScaledCardContainer receives the scale factor and takes the card through addContent,
            // while the scroll container uses addView.
            containerView = new ScaledCardContainer(getContext(), scale);
            cardView.setBackgroundColor(Color.parseColor(StringDecoderB.decodeAndDecrypt(new byte[]{}, 135)));
            containerView.addContent(cardView);
        }
        setPadding(0, 0, 0, 0);
        // When the entry animation ends, the flag is set first so the onContentReady call right
        // after it passes its gate.
        containerView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
                onContentReady();
            }
        });
        rootContainer.addView(containerView);
        // Loading starts only after the card exists, because onImageLoaded writes into coverImage
        // and materialContainer built above.
        loadImage(AdUtils.getMaterialUrl(adItemData));
    }

    @Override
    public RoundRelativeLayout createRoundLayout(Context context) {
        // Padding is 4 dp left and right and 2 dp top and bottom, not multiplied by scale.
        RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(context);
        int topMargin = DensityUtils.dip2px(getContext(), 4);
        int bottomMargin = DensityUtils.dip2px(getContext(), 2);
        roundRelativeLayout.setPadding(topMargin,bottomMargin,topMargin,bottomMargin);
        roundRelativeLayout.setStyle(10, -1);
        return roundRelativeLayout;
    }

    @Override
    public GradientDrawable createBackground(float[] corners) {
        // Keeps the corners from the base drawable and replaces only its fill color.
        GradientDrawable drawable = super.createBackground(corners);
        drawable.setColor(Color.parseColor(StringDecoderB.decodeAndDecrypt(new byte[]{}, 103)));
        return drawable;
    }

    /**
     * Builds the close button, stores it in the inherited closeButton field and forwards clicks to
     * closeClickListener, which must be set before a tap. The icon is a centered square of 8*scale
     * dp on a background rounded by 12*scale dp at every corner.
     */
    private RelativeLayout buildCloseButton() {
        int padding = DensityUtils.dip2px(getContext(), 8 * scale);
        int cornerRadius = DensityUtils.dip2px(getContext(), 12 * scale);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(StringDecryptor.decodeAndDecrypt(new byte[]{}, 199));
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(AssetBitmapLoader.loadDrawable(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 105)));
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(padding, padding);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(closeIcon, imageLayoutParams);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });

        // Eight values because GradientDrawable radii are x/y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners.
        float[] corners = {cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 172)));
        drawable.setCornerRadii(corners);

        closeButton.setBackground(drawable);

        return closeButton;
    }

    @Override
    public int getMaterialContainerWidth() {
        // 268 dp times scale, converted to px. This width is used for the content column, the
        // material area and the blur crop.
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public void onContentReady() {
        // The base class may signal readiness before the container animation ends. That call is
        // dropped here, and the animation listener set in render repeats it once animationDone is
        // true.
        if (!animationDone) return;
        super.onContentReady();
    }

    /**
     * Passing false makes the content ready at once: the container skips its animation and
     * animationDone becomes true. Passing true clears the flag, so readiness waits for the
     * animation's end.
     */
    public void setAnimationEnable(boolean enabled) {
        if (containerView != null) {
            containerView.setAnimationEnable(enabled);
        }
        animationDone = !enabled;
    }

    @Override
    public void onImageLoaded(String materialUrl, Bitmap bitmap) {
        // A null or recycled bitmap goes to the else branch without touching any view.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
                // previewImageView is updated only together with coverImage, so media material
                // never reaches it here.
                if (previewImageView != null) {
                    previewImageView.setImageBitmap(bitmap);
                }
            }
            // The blur source is center-cropped to a third of the material area in each direction.
            // For an 804 x 643 px area that is 268 x 214 px by integer division, so the blur runs
            // on about a ninth of the pixels.
            int scaleWidth = getMaterialContainerWidth() / 3;
            int scaleHeight = getMaterialContainerHeight() / 3;
            Bitmap scaled = BlurUtil.centerCrop(bitmap, scaleWidth, scaleHeight);
            float scaleFactor = 3.0f;
            BlurUtil.blurAsync(scaled, scaleFactor, 50, new BlurUtil.BlurCallback() {
                @Override
                public void onSuccess(Bitmap result) {
                    if (materialContainer != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(result);
                        // Index 0 places the blurred image under the cover, logo and close button
                        // already in the container.
                        materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    }
                    finishRender(true);
                }

                @Override
                public void onFailure() {
                    // A failed blur still finishes rendering as a success, because the cover image
                    // has already been set above.
                    finishRender(true);
                }
            });
        } else {
            // Without a usable bitmap, rendering counts as successful only for material type 4,
            // whose media view does not use this image.
            finishRender(AdUtils.getMaterialType(this.adData) == 4);
        }
    }

    /**
     * Builds the card column from top to bottom. It is called from render after super.render and
     * reads the adData and adParams fields.
     */
    private LinearLayout buildContentLayout() {
        int leftMargin = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // material type 4 is shown in the media view instead of a cover image
        if (AdUtils.getMaterialType(this.adData) == 4) {
            // Both branches set contentMode to 0.
            contentMode = 0;
            materialContainer = createMediaContainer();
            mediaView = createMediaView();
            // Audio focus stays null when no AdParams exist.
            Boolean audioFocus = adParams != null ? adParams.getAudioFocus() : null;
            mediaView.bindData(adData, adParams == null ? "" : adParams.getSourceAppend(), StringDecoderB.decodeAndDecrypt(new byte[]{}, 237), audioFocus);
            // Copies the media view's own layout params, so createMediaView decides its size.
            materialContainer.addView(mediaView, new LinearLayout.LayoutParams(mediaView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindClickView(mediaView, this.adData);
        } else {
            contentMode = 0;
            materialContainer = createImageContainer();
            coverImage = createCoverImageView();
            materialContainer.addView(coverImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            // For image material the whole container is the click target; for media material the
            // media view is.
            bindClickView(materialContainer, this.adData);
        }
        // The material area is fixed at getMaterialContainerWidth by getMaterialContainerHeight,
        // whatever the loaded image's size.
        contentLayout.addView(materialContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(),
                getMaterialContainerHeight()));

        // Runs after the material area is in the column and before the logo and close button are
        // placed on it.
        initMaterialExtras(this.adData);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.topMargin = leftMargin;
        rp.leftMargin = leftMargin;
        // The logo sits at the top-left, inset by leftMargin (12*scale dp), the same inset used
        // throughout this layout.
        materialContainer.addView(createAdLogoView(this.adData, adParams), rp);
        int closeSize = DensityUtils.dp2px(getContext(), 24 * scale);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cp.setMargins(0, leftMargin, leftMargin, 0);
        // The close button is a 24*scale dp square at the top-right, with the same inset.
        materialContainer.addView(buildCloseButton(), cp);
        TextView view = createTitleView(2, this.adData);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.setMargins(leftMargin, leftMargin, leftMargin, 0);
        contentLayout.addView(view, vp);
        // Only app ads get the icon and name row, which is 24*scale dp tall.
        if (AdTypeChecker.isAppAd(this.adData)) {
            LinearLayout titleLayout = buildTitleRow();
            LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(getContext(), 24 * scale));
            mp.topMargin = leftMargin;
            mp.leftMargin = leftMargin;
            mp.rightMargin = leftMargin;
            contentLayout.addView(titleLayout, mp);
        }
        actionButton = new AdActionButton(getContext());
        actionButton.initStyle();
        actionButton.setText(this.adData);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        actionButton.setOnAWClickListener(widgetClickListener);
        // The button is 244 by 48 dp, both multiplied by scale. It is centered horizontally,
        // 28.67*scale dp below the row above it.
        int absWidth = DensityUtils.dip2px(getContext(), 244 * scale);
        int absHeight = DensityUtils.dip2px(getContext(), 48 * scale);
        actionButton.setWidth(absWidth);
        actionButton.setHeight(absHeight);

        int actBtnSpace = DensityUtils.dip2px(getContext(), 28.67f * scale);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(absWidth, absHeight);
        lp.topMargin = actBtnSpace;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(actionButton, lp);

        // If bottom info is shown, it goes below the button with an 8*scale dp top margin and a
        // 20.67*scale dp height. Otherwise the button gets a 28*scale dp bottom margin instead.
        // Changing lp after addView still works because the button keeps that same params object
        // for the next layout.
        if (BottomInfoUtils.needShow(adType, contentLayout, this.adData)) {
            LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(getContext(), 20.67f * scale));
            hp.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            hp.gravity = Gravity.CENTER_HORIZONTAL;
            bottomInfoView = BottomInfoUtils.addInfoView(adType, contentLayout,
                    hp, this.adData, (int) (scale * 12), bottomInfoView, widgetClickListener);
        } else {
            lp.bottomMargin = DensityUtils.dip2px(getContext(), 28 * scale);
        }
        HybridAdHelper.applyAdTextByType(getContext(), 5, this.adData, actionButton);
        return contentLayout;
    }

    /**
     * Builds a horizontal row: a 24*scale dp app icon loaded from the ad's icon URL, then a
     * one-line name ending in an ellipsis, placed 8*scale dp to its right. The text ends up as the
     * app info name, so adData must carry app info; render builds this row only for app ads.
     */
    private LinearLayout buildTitleRow() {
        int iconSize = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout titleLayout = new LinearLayout(getContext());
        AppIconView iconView = new AppIconView(getContext(),
                DensityUtils.dip2px(getContext(), 4 * scale));
        iconView.setOnADWidgetClickListener(widgetClickListener);
        titleLayout.addView(iconView, iconSize, iconSize);
        loadIcon(iconView, AdUtils.getIconUrl(adData));
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 50)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(AdUtils.getTitle(adData));
        titleView.setText(adData.getAppInfo().getName());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8 * scale);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleLayout.addView(titleView, titleParams);
        return titleLayout;
    }

}
