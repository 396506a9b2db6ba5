/*
 * Drives the end-card panel of a reward video built from a virtual-view template. bindViews looks
 * up named child views once and keeps them in fields. setAdData stores the ad and may start
 * loading a blurred background. The show, hide and reward methods then switch visibility codes and
 * forward calls to the reward component. Each view call checks its field for null, so calls made
 * before bindViews, or for views the template lacks, do nothing. A blurred bitmap produced
 * asynchronously is kept in cachedBitmap and reused by showBackground, and the second block of
 * public methods each delegate to one method of the first block.
 */
package com.vivo.mobilead.unified.base.view.panel.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.vaf.view.AdFooterView;
import com.vivo.mobilead.unified.base.vaf.view.RatingStarView;
import com.vivo.mobilead.unified.base.vaf.view.RewardComponentView;
import com.vivo.mobilead.unified.base.view.panel.RewardVideoViewWithNative;
import com.vivo.mobilead.util.AssetImageLoader;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdCardController {

    private AdFooterView footerView;
    public NativeText clickText;
    private RatingStarView mainComponent;
    private NativeText ratingText;
    private NativeText descriptionText;
    private NativeImage iconImage;
    private ViewBase extraView;
    private Context context;
    private ViewBase frameView;
    private ViewBase backgroundView;
    private RewardComponentView rewardView;
    /**
     * Written only by the blur callback in blurBitmap; showBackground reads it and uses other
     * sources when it is null or recycled.
     */
    private Bitmap cachedBitmap;

    private NativeText bodyText;
    private NativeImage coverImage;
    private AdModel adModel;

    /**
     * displayType and adSource are not used here; they are only passed on to rewardView.bindData.
     */
    private int displayType;
    private int adSource;

    private String sourceKey;

    private BackUrlInfo backUrlInfo;

    public AdCardController(Context context) {
        this.context = context;
    }

    /**
     * Loading starts only when the ad has no image URL; otherwise nothing is cached and
     * showBackground draws from the file cache or the bundled asset.
     */
    private void loadBackgroundIfNeeded() {
        if(TextUtils.isEmpty(adModel.getImageUrl())) {
            loadImageByType(adModel);
        }
    }

    public void setRewardFlag(boolean isRewardFlag) {
        if(rewardView != null) {
            rewardView.setRewardFlag(isRewardFlag);
        }
    }

    public boolean isClickTextVisible() {
        // True only when the click text exists and has visibility code 1, the code that
        // showClickText and displayClickText set.
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isMaskVisible() {
        return frameView != null && frameView.getVisibility() == 1;
    }

    public void pauseReward() {
        if(rewardView != null) {
            rewardView.pause();
        }
    }

    public void notifyFooterAction() {
        if(footerView != null) {
            footerView.bindAd(adModel);
        }
    }

    /**
     * Passes the values stored by setAdData, so calling it before setAdData binds null and zero
     * values.
     */
    public void bindRewardView() {
        if(rewardView != null) {
            rewardView.bindData(adModel, sourceKey, backUrlInfo, displayType, adSource);
        }
    }

    public void startReward() {
        if(rewardView != null) {
            rewardView.start();
        }
    }

    public void showClickText() {
        if(clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Same effect as showClickText; showEndPage calls this one and render calls the other.
     */
    public void displayClickText() {
        if(clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * The opposite of showRewardView: frame and background get code 1 and the reward view gets
     * code 2.
     */
    public void showBackground() {
        if(frameView != null) {
            frameView.setVisibility(1);
        }
        if(backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if(rewardView != null) {
            rewardView.setVisibility(2);
        }
        // adModel is used without a null check, so setAdData must come first; missing fallback
        // info gives an empty shape, which skips the file cache.
        ButtonStyle buttonStyle = adModel.getFallbackInfo();
        String shape = buttonStyle == null ? "" : buttonStyle.getShape();

        Bitmap originBitmap = null;

        // The blurred bitmap is preferred, but blurring is asynchronous, so before it finishes the
        // unblurred file-cache image is used.
        if(cachedBitmap == null || cachedBitmap.isRecycled()) {

            boolean isCacheLoaded = !TextUtils.isEmpty(shape);
            if (isCacheLoaded) {
                originBitmap = FileCache.getInstance().getBitmap(shape);
            }
            if(originBitmap == null) {
                // Last resort: a bundled asset, used when the shape is empty or the file cache has
                // no bitmap for it.
                originBitmap = AssetImageLoader.loadBitmap(context, StringDecoder2.decode(new byte[]{}, 87));
            }
        } else {
            originBitmap = cachedBitmap;
        }

        if(originBitmap != null) {
            Paint paint = null;
            // A bitmap whose orientation matches the screen is set as a plain image; otherwise it
            // is tiled with a repeating shader. On a portrait screen, a 720x1280 bitmap leaves
            // paint null, while a 1280x720 or square bitmap gets the shader.
            if(DeviceInfo2.isLandscape(context)) {
                if(originBitmap.getHeight() < originBitmap.getWidth()) {

                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(originBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if(originBitmap.getHeight() > originBitmap.getWidth()) {

                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(originBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // Without a background view the chosen bitmap is not shown anywhere.
            if(backgroundView != null) {
                if(paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(originBitmap);
                }
            }
        }
    }

    // 显示Reward区
    public void showRewardView() {
        // The reward area restarts from position 0 and refreshes each time it is shown.
        if(frameView != null) {
            frameView.setVisibility(1);
        }
        if(backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if(rewardView != null) {
            rewardView.setVisibility(1);
            rewardView.setStartPosition(0);
            rewardView.refresh();
        }
    }

    // 绑定卡片信息
    public void bindCardInfo(Context context) {
        // Without an ad there is nothing to fill, and the views keep their template state.
        if(adModel == null) {
            return;
        }
        AppInfo2 endCardInfo = adModel.getEndCardInfo();
        // No end-card info hides the rating stars, the rating text, the extra view, the
        // description and the icon together, all with code 2.
        if(endCardInfo == null) {
            if(mainComponent != null) {
                mainComponent.setVisibility(2);
            }
            if(ratingText != null) {
                ratingText.setVisibility(2);
            }
            if(extraView != null) {
                extraView.setVisibility(2);
            }
            if(descriptionText != null) {
                descriptionText.setVisibility(2);
            }
            if(iconImage != null) {
                iconImage.setVisibility(2);
            }
            return;
        }

        // The rating is clamped into 4.0 to 5.0: 3.2 becomes 4.0, 5.7 becomes 5.0, and 4.5 is
        // kept.
        float rating = endCardInfo.getRating();
        if(rating < 4.0f) {
            rating = 4.0f;
        }
        if(rating > 5.0f) {
            rating = 5.0f;
        }

        if(mainComponent != null) {
            mainComponent.setRating(rating);
        }
        // Text is filled only when the template left the view empty, so text supplied by the
        // template wins; the description and the icon follow the same rule.
        if(ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
            ratingText.setText(String.valueOf(rating));
        }

        if(descriptionText != null && com.vivo.advv.TextUtils.isEmpty(descriptionText.getText())) {
            String description = endCardInfo.getDescription();
            // An empty description leaves the view untouched; otherwise a fixed decoded suffix is
            // appended.
            if(!com.vivo.advv.TextUtils.isEmpty(description)) {
                String formatedDescription = description + StringDecoder.decodeString(new byte[]{}, 190);
                descriptionText.setText(formatedDescription);
            }
        }

        if(iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
            // When the template gives no source, the icon falls back to a bundled asset drawable.
            Drawable iconDrawable = AssetImageLoader.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 97));
            iconImage.setImageDrawable(iconDrawable, true);
        }
    }

    // 设置广告数据
    public void setAdData(AdModel adModel, String sourceKey, BackUrlInfo backUrlInfo, int displayType, int adSource) {
        // The fields are set before loadBackgroundIfNeeded because the load path, and its
        // callback, read adModel in blurBitmap.
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceKey = sourceKey;
        adModel.getTemplateName();
        this.displayType = displayType;
        this.adSource = adSource;
        loadBackgroundIfNeeded();
    }

    /**
     * Only material types 2, 8 and 12 load anything; other types, and a missing fallback info,
     * return without loading.
     */
    private void loadImageByType(AdModel adModel) {
        int materialType = adModel.getMaterialType();
        ButtonStyle buttonStyle = adModel.getFallbackInfo();
        if(buttonStyle == null) {
            return;
        }
        String shape = buttonStyle.getShape();
        switch (materialType) {
            case 2:
            case 8:
            case 12:
                // With the SDK flag set, the shape image is fetched asynchronously through
                // ImageLoader; otherwise it is read synchronously from the file cache, and a null
                // result stops in blurBitmap.
                if(adModel.isSdkEnabled()) {
                    ImageLoader.getInstance().load(shape, new ImageLoadListener() {
                        @Override
                        public void onImageLoaded(String url, Bitmap bitmap) {
                            blurBitmap(bitmap);
                        }
                    });
                } else {
                    Bitmap bitmap = FileCache.getInstance().getBitmap(shape);
                    blurBitmap(bitmap);
                }
                break;
        }
    }

    // 设置封面内容
    public void setCoverContent(String url, Bitmap bitmap) {
        // A null bitmap hides the cover image rather than clearing it; a url that is not empty
        // becomes the body text.
        if (bitmap != null) {
            if(coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if(coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (!TextUtils.isEmpty(url) && bodyText != null) {
            bodyText.setText(url);
        }
    }

    // 设置Reward区监听
    public void setRewardListener(RewardViewListener listener) {
        if (rewardView != null) {
            rewardView.setRewardListener(listener);
        }
    }

    // 销毁Reward区
    public void destroyReward() {
        if(rewardView != null) {
            rewardView.destroy();
        }
    }

    // 绑定视图
    public void bindViews(RewardVideoViewWithNative rewardVideoViewWithNative, ViewBase templateView) {
        // A null template leaves every field as it was, so later view calls skip the views that
        // were never found.
        if(templateView == null) {
            return;
        }
        // Frame and background get visibility code 0 as soon as they are found; the show and hide
        // methods later switch them between codes 1 and 2.
        frameView = templateView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 235));
        backgroundView = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 13));
        if(frameView != null) {
            frameView.setVisibility(0);
        }
        if(backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        ViewBase rewardBase = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 100));
        // Each lookup is checked with instanceof, so a view of another type under that name is
        // ignored and the field stays null.
        if(rewardBase instanceof RewardComponentView) {
            rewardView = (RewardComponentView) rewardBase;
        }

        // Body text, cover image and one more view are searched only inside the footer container;
        // that last view is set to code 2 on each bind.
        ViewBase footerBase = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 220));
        if(footerBase != null) {
            ViewBase textBase = footerBase.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 120));
            if(textBase instanceof NativeText) {
                bodyText = (NativeText) textBase;
            }

            ViewBase imageBase = footerBase.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 114));
            if(imageBase instanceof NativeImage) {
                coverImage = (NativeImage) imageBase;
            }

            ViewBase blockView = footerBase.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 162));
            if(blockView != null) {
                blockView.setVisibility(2);
            }
        }

        ViewBase clickTextBase = templateView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 109));
        if(clickTextBase instanceof NativeText) {
            NativeText clickTextView = (NativeText) clickTextBase;
            clickText = clickTextView;
            View nativeView = clickTextView.getNativeView();
            if(nativeView != null) {
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        // Clickability is read at touch time, so later changes to the text view's
                        // flags take effect without binding again.
                        boolean canClick = clickTextView.isClickable() || clickTextView.isClick2();

                        // Consuming ACTION_DOWN is what makes Android deliver the matching
                        // ACTION_UP to this listener; when the view can't be clicked, false lets
                        // the touch pass on and no click fires.
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if(canClick) {

                                return true;
                            }
                        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if(canClick) {

                                // The click is reported on release, not on press, and only when a
                                // panel was given.
                                if(rewardVideoViewWithNative != null) {
                                    rewardVideoViewWithNative.onActionButtonClick();
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }
            // A default decoded label is set only when the template gave none.
            if(com.vivo.advv.TextUtils.isEmpty(clickTextView.getText())) {
                clickTextView.setText(StringDecoder.decodeString(new byte[]{}, 138));
            }
        }

        ViewBase footerViewBase = templateView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 183));
        if(footerViewBase instanceof AdFooterView) {
            footerView = (AdFooterView) footerViewBase;
        }

        ViewBase mainComponentBase = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 73));
        if(mainComponentBase instanceof RatingStarView) {
            mainComponent = (RatingStarView) mainComponentBase;
        }

        ViewBase ratingTextBase = templateView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 54));
        if(ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }

        ViewBase descriptionTextBase = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 0));
        if(descriptionTextBase instanceof NativeText) {
            descriptionText = (NativeText) descriptionTextBase;
        }

        ViewBase iconImageBase = templateView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 194));
        if(iconImageBase instanceof NativeImage) {
            iconImage = (NativeImage) iconImageBase;
        }

        // The extra view is stored without a type check; bindCardInfo only changes its visibility.
        extraView = templateView.findViewBaseByName(StringDecoder.decodeString(new byte[]{}, 1));

    }

    // 隐藏蒙层
    public void hideMask() {
        if(frameView != null) {
            frameView.setVisibility(2);
        }
    }

    public void setRewardEnabled(boolean enabled) {
        if(rewardView != null) {
            rewardView.setRewardEnabled(enabled);
        }
    }

    public void setRewardPaused(boolean paused) {
        if(rewardView != null) {
            rewardView.setRewardPaused(paused);
        }
    }

    public void setRewardCountdown(int countdown) {
        if(rewardView != null) {
            rewardView.setCountdown(countdown);
        }
    }

    /**
     * Runs from the load path and stops on a null or recycled bitmap, on missing end-card info, or
     * when the end-card position is 0.
     */
    private void blurBitmap(final Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }
        if(bitmap.isRecycled()) {
            return;
        }
        if(adModel.getEndCardInfo() == null) {
            return;
        }

        if(adModel.getEndCardInfo().getPosition() == 0) {
            return;
        }

        // The flag is true when the bitmap's orientation does not strictly match the screen. On a
        // portrait screen a 1280x720 bitmap gives true and is blurred, while a 720x1280 bitmap
        // gives false and nothing is cached.
        boolean isLandscape = false;
        if(DeviceInfo2.isLandscape(context)){
            isLandscape = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            isLandscape = bitmap.getWidth() >= bitmap.getHeight();
        }

        if(isLandscape) {
            BlurUtil.blurAsync(bitmap, 1f, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The blurred result is dropped while the hosting activity is finishing; a
                    // context that is not an activity never counts as finishing.
                    if(!isActivityFinishing(context)) {
                        if(bitmap != null && !bitmap.isRecycled()) {
                            cachedBitmap = bitmap;
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // A failure only logs, cachedBitmap keeps its earlier value, and
                    // showBackground falls back to the file cache or the asset.
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 129), StringDecoder.decodeString(new byte[]{}, 204));
                }
            });
        }
    }

    private boolean isActivityFinishing(Context context) {
        if(context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    // The reward view's calls: the card's life over the reward area (rewardView) and its mask (frameView)
    private int endReason;

    /**
     * init fills the card texts, so it has effect only after bindViews and setAdData; before
     * setAdData bindCardInfo returns at once.
     */
    public void init(Context context) {
        bindCardInfo(context);
    }

    public void prepare() {
        notifyFooterAction();
    }

    public void attach() {
        bindRewardView();
    }

    /** Why the video ended (1: the ad's jump fell back to the card). */
    public void setEndReason(int endReason) {
        this.endReason = endReason;
    }

    /**
     * show and showPlaceholder switch between the reward area and the background, each undoing the
     * visibility codes of the other.
     */
    public void show() {
        showRewardView();
    }

    public void showPlaceholder() {
        showBackground();
    }

    public void render() {
        showClickText();
    }

    public void showEndPage() {
        displayClickText();
    }

    public void playEndCard() {
        hideMask();
    }

    public void pause() {
        pauseReward();
    }

    public void resume() {
        startReward();
    }

    /**
     * The value is inverted: auto-play true passes paused false to the reward view.
     */
    public void setAutoPlay(boolean autoPlay) {
        setRewardPaused(!autoPlay);
    }

    public void setInteractive(boolean interactive) {
        setRewardEnabled(interactive);
    }

    public void setCompactLayout(boolean compact) {
        setRewardFlag(compact);
    }

    /**
     * isActive reports the visibility of the mask (frameView) and isShowing that of the click
     * text, not the state of the reward view.
     */
    public boolean isActive() {
        return isMaskVisible();
    }

    public boolean isShowing() {
        return isClickTextVisible();
    }

    public void destroy() {
        destroyReward();
    }
}
