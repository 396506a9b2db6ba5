/*
 * Builds a centred vertical card (app icon, one-line title, two-line description, a hidden
 * highlight line, a score row, an action button and a footer) and fills it from an AdData in
 * bindData. The view tree is created once in the constructor, and bindData then sets the texts,
 * icon, score row and footer visibility. bindData reads scene, so setScene has to come first. A
 * pre-draw listener added on each attach applies AdViewHelper shaping once, using the model and
 * app name bound by then. Taps on the card reach onClick unless onTouchEvent treats the gesture as
 * a slide, and three show methods swap between the highlight and description lines.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDisplayRule;
import com.vivo.ad.model.AdFrequencyRule;
import com.vivo.ad.rating.BitmapFilters;
import com.vivo.ad.rating.StarRatingView;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.config.BaseAdRelativeLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.view.AdFooterView;
import com.vivo.mobilead.unified.base.view.clickable.AdClickWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.SpanTextUtils;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AppInfoCard extends BaseAdRelativeLayout implements View.OnClickListener, S1View {

    private String summaryLabel = StringDecryptor.decodeAndDecrypt(new byte[]{}, 152);
    private String scoreLabel = StringDecryptor.decodeAndDecrypt(new byte[]{}, 19);
    private String sizeLabel = StringDecryptor.decodeAndDecrypt(new byte[]{}, 144);
    /**
     * Marker that showHighlightText searches for to split the highlight text into coloured parts;
     * it is appended when the text lacks it.
     */
    private String separator = StringDecoderB.decode(new byte[]{}, 6);

    /**
     * Describes the action button as JSON; the button is created in the constructor, so this can
     * be called before bindData.
     */
    public JSONObject getBtnCompntInfo() {
        return AdUtils2.buildViewInfoJson(actionButton);
    }

    /**
     * Passed to HybridAdHelper.applyAdTextByType in bindData, so setScene only takes effect if
     * called before bindData.
     */
    private int scene;
    private AdData adModel;
    private String posId;
    private AdCallback clickListener;

    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position to decide whether
     * the gesture was a slide.
     */
    private float downY;

    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private TextView descView;
    private TextView highlightView;
    private LinearLayout contentLayout;

    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreLayoutParams;

    private TextView scoreView;
    private TextView userCountView;
    private TextView downloadCountView;
    private NativeClickView actionButton;

    private AdClickWidgetView iconView;
    private AdFooterView footerView;
    private Context context;
    /**
     * Starts as an empty string so the pre-draw shaping never receives null, even if it runs
     * before bindData replaces it.
     */
    private String appName = "";
    private StarRatingView ratingBar;

    public AppInfoCard(Context context) {
        this(context, null);
    }

    public AppInfoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The order of addView calls into contentLayout is the top-to-bottom order on screen: icon,
     * title, description, highlight, score row, button, footer.
     */
    private void initViews(Context context) {
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        iconView = new AdClickWidgetView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParams);
        contentLayout.addView(iconView);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        // Long names are cut to one line at 181 dp with a trailing ellipsis.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecryptor.decodeAndDecrypt(new byte[]{}, 72), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.BLACK);
        contentLayout.addView(titleView);

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // Uses a pixel size converted from 12 dp, unlike the sp sizes of the other text views, so
        // this text does not follow the user's font scale.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // The width cap is fixed at construction from the orientation at that moment: 480 dp in
        // landscape, 300 dp in portrait.
        descView.setMaxWidth(DensityUtils.dip2px(context, DeviceUtils.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 26)));
        contentLayout.addView(descView);

        // 添加 高亮 ui
        highlightView = new TextView(getContext());
        LinearLayout.LayoutParams highlightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        highlightParams.gravity = Gravity.CENTER;
        highlightParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        highlightParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        highlightView.setLayoutParams(highlightParams);
        highlightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        highlightView.setLines(1);
        highlightView.setEllipsize(TextUtils.TruncateAt.END);
        highlightView.setTypeface(Typeface.DEFAULT_BOLD);
        highlightView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Hidden until showHighlightText or showHighlight swaps it in for the description.
        highlightView.setVisibility(GONE);
        contentLayout.addView(highlightView, highlightParams);


        // Score row, left to right: star bar, numeric score, divider, download count, divider,
        // user count; bindData hides the whole row when there is no score.
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        contentLayout.addView(scoreLayout, scoreLayoutParams);
        ratingBar = new StarRatingView(context);

        LinearLayout.LayoutParams appParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        appParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 53)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, appParams);

        View lineView = new View(context);
        View lineView2 = new View(context);
        // Both dividers share this one LayoutParams: 1 dp wide, 8 dp tall, with 5 dp of space on
        // each side.
        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
                DensityUtils.dip2px(context, 8));
        lineViewParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineViewParams.rightMargin = DensityUtils.dip2px(context, 5);
        lineView.setLayoutParams(lineViewParams);
        lineView.setBackgroundColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 48)));
        lineView2.setLayoutParams(lineViewParams);
        lineView2.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 92)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 225)));
        Drawable drawable = AssetBitmapLoader.loadDrawable(context, StringDecryptor.decodeAndDecrypt(new byte[]{}, 75));
        if (drawable != null) {
            // Treats the drawable's own minimum width and intrinsic height as dp values and
            // converts them to pixels for its bounds; when the asset cannot be loaded the text
            // simply has no icon.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        scoreLayout.addView(lineView);
        scoreLayout.addView(downloadCountView);

        userCountView = new TextView(context);
        userCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        userCountView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 164)));
        scoreLayout.addView(lineView2);
        scoreLayout.addView(userCountView);


        actionButton = new NativeClickView(context);
        // The button mode is chosen once from the orientation at construction, like the
        // description width above.
        if (DeviceUtils.isLandscape(context)) {
            actionButton.setLandscapeMode();
        } else {
            actionButton.setPortraitMode();
        }

        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams actionLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionLP.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        actionLP.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        contentLayout.addView(actionButton, actionLP);

        footerView = new AdFooterView(context);
        contentLayout.addView(footerView);

        // contentLayout spans the full width, wraps its height and is centred in the card.
        LayoutParams layoutLP = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, layoutLP);
        // Taps on the card that no child consumes are handled by onClick.
        setOnClickListener(this);
    }

    /**
     * Removes itself before doing any work, so the shaping runs at most once per attach; returning
     * true lets the pending frame draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewHelper.showAdViewsWithShape(getContext(), adModel, titleView,
                    appName, actionButton, AppInfoCard.this, BitmapFilters.ShapeType.DEFAULT, 2);
            return true;
        }
    };

    /**
     * Registers on every attach and is undone in onDetachedFromWindow, so each attach gives one
     * shaping pass on the next draw.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Fills every child from adData; call it after setScene, because scene is read here for the
     * button text.
     */
    public void bindData(@NonNull AdData adData, String posId) {
        this.adModel = adData;
        this.posId = posId;

        Bitmap bitmap = null;
        // The icon source comes from AdInfoUtils.getDescription. With the suffix checked below it
        // is loaded asynchronously and passed to setGifData; otherwise a bitmap is read
        // synchronously from DiskCache.
        String imageUrl = AdInfoUtils.getDescription(adData);
        if (!TextUtils.isEmpty(imageUrl) &&
                imageUrl.endsWith(StringDecryptor.decodeAndDecrypt(new byte[]{}, 14))) {
            ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(final String url, final byte[] data, final File file) {
                    super.onImageLoaded(url, data, file);
                    // View.post runs the icon update on the UI thread, whatever thread delivers
                    // the load callback.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(data, file);
                        }
                    });
                }
            });
        } else {
            bitmap = DiskCache.getInstance().getBitmap(imageUrl);
        }
        // Runs in both branches; after an asynchronous load is started, bitmap is still null, so
        // the icon is cleared until the loaded data arrives.
        iconView.setImageBitmap(bitmap);

        // The title defaults to AdInfoUtils.getTargetUrl; for app ads with an app item, the item's
        // title replaces it. appName is also read later by the pre-draw shaping.
        appName = AdInfoUtils.getTargetUrl(adData);
        if (AdTypeChecker.isAppAd(adModel)) {
            AdAppItem appItem = adData.getAppItem();
            if (appItem != null) {
                appName = appItem.getTitle();
            }
        }
        titleView.setText(appName);
        descView.setText(AdInfoUtils.getTitle(adData));


        // score stays -1 when there is no app item, and -1 is the value that hides the score row
        // below.
        float score = -1;
        long numberCount = 0;
        String downloadCount = "";
        AdAppItem appItem = adData.getAppItem();
        if (appItem != null) {
            score = appItem.getRating();
            downloadCount = String.valueOf(appItem.getDownloadCount());
            numberCount = appItem.getSize();
        }

        if (AdTypeChecker.isAppAd(adModel)) {
            // Non-app ads and app ads rated -1 hide the row; otherwise the stars, rounded score,
            // download count and size are all filled in.
            if (score == -1) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingBar.setRating(score);
                setAppTextScore(score);
                downloadCountView.setText(downloadCount);
                try {
                    // Size is shown as integer division by 1024 plus a suffix: 5242880 gives 5120,
                    // and 1500 gives 1.
                    userCountView.setText(numberCount / 1024 + StringDecryptor.decodeAndDecrypt(new byte[]{}, 85));
                } catch (Exception e) {

                }
            }
        } else {
            setLlScoreState(false);
        }

        // Sets the base button text first; HybridAdHelper then applies its per-scene text to the
        // same button.
        actionButton.setText(adData);
        HybridAdHelper.applyAdTextByType(getContext(), scene, adData, actionButton);

        footerView.bindData(adModel, true, posId);
        footerView.bindAction(adModel, posId);

        // Footer visibility follows the orientation at bind time: shown in landscape, hidden in
        // portrait.
        if (DeviceUtils.isLandscape(context)) {
            footerView.showFooter();
        } else {
            footerView.hideFooter();
        }
    }

    public void setDialogListener(PermissionDialogListener permissionDialogListener) {
    }

    /**
     * Colours the rule value from the model's splash setting and shows it in place of the
     * description. It returns without touching any view when the model is null, the setting is not
     * an AdFrequencyRule, or the value is null or empty.
     */
    public void showHighlightText(AdData adModel) {
        if (adModel == null) {
            return;
        }
        AdDisplayRule splashSetting = adModel.getSplashSetting();
        if (!(splashSetting instanceof AdFrequencyRule)) {
            return;
        }
        AdFrequencyRule frequencyRule = (AdFrequencyRule) splashSetting;

        String value = frequencyRule.getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        // 检查app是否已安装
        if (adModel.getAppItem() != null && adModel.getBidParams() != null
                && AdJumpUtils.isPackageInstalled(getContext(), adModel.getAppItem().getPackageName())) {
            // When the app item's package is installed, a different fixed text is shown. adModel
            // and its rule are also written back, so later reads see retry count 2 and the
            // replaced rule value.
            value = StringDecoderB.decode(new byte[]{}, 225);
            adModel.setSplashRetry(2);
            frequencyRule.setValue(StringDecoderB.decode(new byte[]{}, 177));
        }

        // 动态插入 分隔符 逻辑
        if (!value.contains(separator)) {
            // After this append, indexOf below always finds the separator; text that lacked one
            // keeps its whole original content in the first colour.
            value = value + separator;
        }

        SpannableStringBuilder spanStr = new SpannableStringBuilder(value);

        int startIndex = value.indexOf(separator);
        if (startIndex == -1) {
            return;
        }
        // 设置前一部分文字颜色
        ForegroundColorSpan appNameSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 242)));
        spanStr.setSpan(appNameSpan, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置中间分隔符的颜色
        ForegroundColorSpan separatorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 38)));
        spanStr.setSpan(separatorSpan, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 设置后半部分文字颜色
        ForegroundColorSpan splashTitleColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 189)));
        spanStr.setSpan(splashTitleColorSpan, startIndex + 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The highlight replaces the description; showDescription switches back.
        highlightView.setText(spanStr);
        highlightView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setScene(int type) {
        this.scene = type;
    }

    /**
     * INVISIBLE rather than GONE keeps the row's height in the layout, so the button below does
     * not move up when the score is hidden.
     */
    private void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Consumes ACTION_UP when SlideClickHelper.handleSlide accepts the movement from downY. This
     * skips super.onTouchEvent and so suppresses the click that would otherwise reach onClick;
     * every other event gets the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (SlideClickHelper.handleSlide(getContext(), adModel, event.getY(), downY)) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Forwards only when setBgClick supplied a listener and AdValidator accepts adModel; the tap
     * coordinates come from fields inherited from BaseAdRelativeLayout.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null && AdValidator.isValid(adModel)) {
            AdConfig adConfig = AdConfig.create(mRawX, mRawY, mX, mY, false, RequestConfig.AdTypeKey.DEFAULT).withView(v);
            clickListener.onAdClick(v, adConfig);
        }
    }

    /**
     * Rounds to one decimal and never shows less than 4: 4.26 becomes 42.6, then 43, then 4.3;
     * 3.46 becomes 3.5 and is raised to 4.0.
     */
    private void setAppTextScore(float score) {
        float finalScore = Math.round(score * 10) / 10.0f;
        if (finalScore < 4) {
            finalScore = 4;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(finalScore));
        }
    }

    /**
     * One listener serves both taps on the card background (through onClick) and taps on the icon.
     */
    public void setBgClick(AdCallback ADWidgetClick) {
        clickListener = ADWidgetClick;
        iconView.setOnADWidgetClickListener(ADWidgetClick);
    }

    /**
     * Action button clicks go to their own listener, separate from the background one.
     */
    public void setBtnClick(AdCallback aWClick) {
        if (actionButton != null) {
            actionButton.setOnAWClickListener(aWClick);
        }
    }

    /**
     * Shows a fixed styled text built by SpanTextUtils instead of the description, unlike
     * showHighlightText, which uses the model's rule value.
     */
    public void showHighlight() {
        highlightView.setText(SpanTextUtils.build(
                StringDecoderB.decode(new byte[]{}, 89),
                StringDecoderB.decode(new byte[]{}, 93),
                StringDecryptor.decodeAndDecrypt(new byte[]{}, 123),
                StringDecoderB.decode(new byte[]{}, 81))
        );
        highlightView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Reverses either highlight method: description visible, highlight gone.
     */
    public void showDescription() {
        if (highlightView != null) {
            highlightView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }

    }

    /**
     * Matches the registration in onAttachedToWindow so a detached card leaves no listener on its
     * tree observer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }
}
