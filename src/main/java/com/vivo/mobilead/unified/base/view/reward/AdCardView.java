/*
 * Builds a rounded ad card: an icon, a row with app name, version and size, a coloured one-line
 * title, a full-width action button and a privacy row, all stacked in an AdAttrView container
 * inside this LinearLayout. The constructor creates the children in visual order, and bindData
 * later fills them from an AdData and attaches the privacy view once. Touch coordinates captured
 * on ACTION_UP are shared with the icon and container click handlers, which report card clicks
 * with code 4, while the button reports action clicks with code 3. A one-shot pre-draw listener
 * added on each attach passes the drawn views to AdViewHelper.showAdViews, and
 * setLayoutOrientation switches the card between full width and a fixed 233dp width.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDisplayRule;
import com.vivo.ad.model.AdFrequencyRule;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.rating.BitmapFilters;
import com.vivo.ad.view.ButtonClickListener;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.view.PrivacyInfoView;
import com.vivo.mobilead.unified.base.view.clickable.AdAttrView;
import com.vivo.mobilead.unified.base.view.clickable.AdClickWidgetView;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AdViewHelper;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.HybridAdHelper;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

/**
 * Vertical stack inside a single container child; the container, not this view, carries the
 * rounded background and the click handling for the card area.
 */
public class AdCardView extends LinearLayout {

    /**
     * Kept here and also forwarded to permissionView, which does the actual dialog handling.
     */
    private PermissionDialogListener permissionDialogListener;
    private PrivacyInfoView permissionView;// 权限View

    /**
     * Null until bindData runs; the click handlers guard on it through AdValidator or a null
     * check, so clicks before binding are ignored.
     */
    private AdData adData = null;
    private AdAttrView container = null;// 容器
    private AdClickWidgetView iconView;// icon
    private TextView titleView;// 标题
    private TextView appNameView; // 标题
    private TextView versionView; // 版本号
    private TextView sizeView; // 大小

    private NativeClickView actionButton; // 按钮
    private ButtonClickListener btnClickListener;
    private LinearLayout infoLayout; // 标题 版本号 大小 布局

    /**
     * Source text for the title. bindData may replace it with the frequency rule's value and
     * updateTitle may replace it when the package is installed; updateTitle always appends
     * expandMarker before displaying it.
     */
    private String descText = StringDecoderB.decode(new byte[]{}, 250); // 标题 最前方的加粗 有颜色部分

    // 布局橫向显示
    private static final int LAYOUT_HORIZONTAL = 0;
    // 布局竖向显示
    private static final int LAYOUT_VERTICAL = 1;


    /**
     * Read only in onLayout; setLayoutOrientation is the only writer after construction.
     */
    private int layoutOrientation = LAYOUT_HORIZONTAL;

    /**
     * Split point for the title's colour spans: text before it gets one colour, the two characters
     * starting at it a second, the rest a third.
     */
    private String expandMarker = StringDecoderB.decode(new byte[]{}, 105);

    /**
     * Passed to HybridAdHelper in bindData, so it must be set before bindData to affect the button
     * text.
     */
    private int scene;
    /**
     * Written on ACTION_UP and read by the icon and container click handlers to build the AdConfig
     * for the click.
     */
    protected int touchRawX;
    protected int touchRawY;
    protected int touchX;
    protected int touchY;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs once per attach: it removes itself before calling the helper, and onAttachedToWindow
     * re-adds it, so a view attached twice reports twice.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener
            = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // 移除预绘制监听器，只执行一次
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Reads the app name text at draw time, so the value set by bindData is what the
            // helper receives if binding happened before the first draw.
            AdViewHelper.showAdViews(getContext(), adData, appNameView,
                    String.valueOf(appNameView.getText()), actionButton, container);
            // Returning true lets the current frame draw.
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 添加预绘制监听器
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing here covers the case where the view is detached before its first pre-draw ran
        // and the listener never removed itself.
        super.onDetachedFromWindow();
        // 移除预绘制监听器
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception is offered to this parent before the event reaches a child, so the
        // coordinates are stored before the child's click for the same ACTION_UP is handled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Order matters: the container must exist before the init methods add to it, and their call
     * order (icon, info row, title, button) is the top-to-bottom order on screen; the privacy view
     * is appended last by bindData.
     */
    private void initViews() {
        setId(AdViewUtils.generateViewId());
        container = new AdAttrView(getContext());
        int height = DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        container.setOrientation(VERTICAL);
        // Rounded background with a 16 corner value and a decoded colour string.
        container.setBackground(
                BitmapFilters.createShape(getContext(), 16, StringDecryptor.decode(new byte[]{}, 35)));
        addView(container);
        initIcon();
        initInfoLayout(getContext());
        initTitle();
        initActionButton();
        // Container clicks are reported as card clicks; if building the AdConfig throws, the empty
        // default config is still sent so the click is not lost.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null && AdValidator.isValid(adData)) {
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, RequestConfig.Trigger.CLICK)
                                .setJump(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                    } catch (Exception ignore) {
                    }
                    // Code 4 marks a card-area click; the action button uses 3.
                    btnClickListener.onCardClick(view, adData, config, 4);
                }
            }
        });
        // Created now so setPermissionDialogListener can reach it before binding, but only added
        // to the container inside bindData.
        permissionView = new PrivacyInfoView(getContext());
    }

    /**
     * @param hide 为 true 时隐藏标题，否则刷新标题内容
     */
    public void updateTitle(boolean hide) {
        // INVISIBLE rather than GONE keeps the title's space, so the card height does not jump
        // when the title is hidden.
        if (titleView != null) {
            if (hide) {
                titleView.setVisibility(INVISIBLE);
            } else {
                // All three of app item, bid params and adData must be present; when the package
                // is already installed the title text is swapped, the splash retry is set to 2 and
                // a frequency rule's value is overwritten.
                if (adData != null && adData.getAppItem() != null && adData.getBidParams() != null) {
                    if (AdJumpUtils.isPackageInstalled(getContext(), adData.getAppItem().getPackageName())) {
                        descText = StringDecryptor.decode(new byte[]{}, 248);
                        adData.setSplashRetry(2);
                        AdDisplayRule rule = adData.getSplashSetting();
                        if (rule instanceof AdFrequencyRule) {
                            ((AdFrequencyRule) rule).setValue(StringDecryptor.decode(new byte[]{}, 41));
                        }
                    }
                }
                // Guarantees the marker is present so indexOf below finds it and the three spans
                // can be placed.
                if (!descText.contains(expandMarker)) {
                    descText = descText + expandMarker;
                }
                SpannableStringBuilder spannable = new SpannableStringBuilder(descText);
                int index = descText.indexOf(expandMarker);
                if (index != -1) {
                    // Example: with a 10-character descText whose marker starts at index 6, the
                    // spans cover 0–5, 6–7 and 8–9. The middle span ends at index + 2, so the text
                    // from the marker on must be at least two characters long.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 195))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderB.decode(new byte[]{}, 192))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decode(new byte[]{}, 242))), index + 2, descText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The title changes only inside this branch; in the other branch the previous
                    // text stays.
                    titleView.setText(spannable);
                }
            }
        }
    }

    /**
     * Fills every child from data; adInfo only decides the top padding. descText picked up here
     * shows only on the next updateTitle(false), since this method does not refresh the title.
     */
    public void bindData(final AdData data, AdInfo adInfo) {
        // 更新展示内容
        this.adData = data;
        int padding = DensityUtils.dip2px(getContext(), 15);
        // Interaction ads get no top padding; all other cases get 15dp on every side.
        if (adInfo != null && adInfo.isInteractionAd()) {
            setPadding(padding, 0, padding, padding);
        } else {
            setPadding(padding, padding, padding, padding);
        }
        if (iconView != null) {
            // The icon is loaded from the URL AdInfoUtils.getDescription returns; callbacks are
            // posted onto this view's queue so the ImageView is updated on the UI thread.
            ImageLoader.getInstance().load(AdInfoUtils.getDescription(adData),
                    new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A null bitmap leaves any previous icon in place.
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, final byte[] gifBytes, final File gifFile) {
                    super.onGifLoaded(url, gifBytes, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (gifBytes != null || gifFile != null) {
                                // The overlay colour is set before the GIF data so the rounded
                                // corners apply to the first frame.
                                iconView.setGifRoundWithOverlayColor(
                                        ColorUtils.parseColor(StringDecoderB.decode(new byte[]{}, 192)));
                                iconView.setGifData(gifBytes, gifFile);
                            }
                        }
                    });
                }
            });
        }

        // Text fields are filled only for a valid ad type with an app item; any exception while
        // filling is swallowed, which can leave some fields updated and others not.
        if (AdTypeChecker.isAdTypeValid(adData)) {
            try {
                AdAppItem appItem = adData.getAppItem();
                if (appItem != null) {
                    appNameView.setText(appItem.getTitle());
                    versionView.setText(StringDecoderB.decode(new byte[]{}, 61) + appItem.getVersionName());
                    // Size is divided by 1024 with integer division, e.g. 5,300,000 gives 5175,
                    // then a decoded suffix is appended.
                    sizeView.setText(appItem.getSize() / 1024L + StringDecoderB.decode(new byte[]{}, 239));
                }
            } catch (Exception e) {
            }
        }

        // 更新按钮
        actionButton.setText(data);
        HybridAdHelper.applyAdTextByType(getContext(), scene, adData, actionButton);
        actionButton.refresh();
        actionButton.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 178)));
        // Without a material name a background is built from two decoded colour strings; otherwise
        // the material name is passed instead. Both use a corner value of 30.
        if (TextUtils.isEmpty(AdInfoUtils.getMaterialName(adData))) {
            actionButton.setBackground(
                    BitmapFilters.createBackground(getContext(), 30, StringDecoderB.decode(new byte[]{}, 172), StringDecoderB.decode(new byte[]{}, 60)));
        } else {
            actionButton.setBackground(
                    BitmapFilters.createBackground(getContext(), 30, AdInfoUtils.getMaterialName(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Only a non-empty rule value replaces the title text; null or empty keeps the current
        // descText.
        if (data != null) {
            AdDisplayRule adDisplayRule = data.getSplashSetting();
            if (adDisplayRule instanceof AdFrequencyRule) {
                String desc = ((AdFrequencyRule) adDisplayRule).getValue();
                if (desc != null && !desc.isEmpty()) {
                    descText = desc;
                }
            }
        }
        // 权限信息展示
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            permissionView.bindData(adData, true, "");
        } else {
            permissionView.bindData(adData, false, "");
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams1.gravity = Gravity.CENTER;
        layoutParams1.bottomMargin = DensityUtils.dip2px(getContext(), 13);
        // The parent check lets bindData run more than once; re-adding a view that already has a
        // parent would throw IllegalStateException.
        if (permissionView.getParent() == null) {
            container.addView(permissionView, layoutParams1);
        }
    }

    /**
     * Builds the horizontal app-name, version and size row and adds it to the container below the
     * icon.
     */
    private void initInfoLayout(Context context) {
        appNameView = new TextView(context);
        versionView = new TextView(context);
        sizeView = new TextView(context);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Name and version are single-line and capped at 5 and 9 ems with end ellipsis, so long
        // values cannot push the size text off the row.
        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);
        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);

        appNameView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 12)));
        versionView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 44)));
        sizeView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 176)));

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemParams.rightMargin = DensityUtils.dip2px(context, 5);
        LinearLayout.LayoutParams itemParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemParams1.rightMargin = DensityUtils.dip2px(context, 5);

        infoLayout = new LinearLayout(context);
        // Name and version share params with a 5dp right margin; size is last and added with
        // default params, so it has no trailing gap.
        infoLayout.addView(appNameView, itemParams);
        infoLayout.addView(versionView, itemParams);
        infoLayout.addView(sizeView);

        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        if (container != null) {
            container.addView(infoLayout, layoutParams);
        }
    }

    /**
     * The title is a single bold line, centred, ellipsized at the end, with 10dp side padding.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0,
                DensityUtils.dip2px(getContext(), 10), 0);

        // Runs before any data is bound, so adData is null here and the title shows descText with
        // the marker appended.
        updateTitle(false);
        container.addView(titleView, layoutParams);
    }

    /**
     * The button is 41.33dp high, full width with 15dp side and 10dp vertical margins, and sits
     * below the title.
     */
    private void initActionButton() {
        actionButton = new NativeClickView(getContext());
        int actionButtonHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                actionButtonHeight
        );
        int topBottomMargin = DensityUtils.dip2px(getContext(), 10f);
        int leftRightMargin = DensityUtils.dip2px(getContext(), 15f);
        layoutParams.topMargin = topBottomMargin;
        layoutParams.leftMargin = leftRightMargin;
        layoutParams.rightMargin = leftRightMargin;
        layoutParams.bottomMargin = topBottomMargin;
        container.addView(actionButton, layoutParams);
        // Unlike the card handlers, a click is reported only when the button supplies a non-null
        // AdConfig; code 3 marks an action-button click.
        actionButton.setOnAWClickListener(new AdCallback() {
            @Override
            public void onAdClick(View view, AdConfig info) {
                if (btnClickListener != null && adData != null && info != null) {
                    btnClickListener.onActionClick(view, adData, info, 3);
                }
            }
        });
    }

    /**
     * The 12dp value is passed to AdClickWidgetView's constructor; the icon is a 50dp square, 15dp
     * from the container top.
     */
    private void initIcon() {
        iconView = new AdClickWidgetView(getContext(),
                DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = DensityUtils.dip2px(getContext(), 50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 15f);
        if (container != null) {
            container.addView(iconView, layoutParams);
        }
        // Same reporting as the container click: card click code 4, with an empty AdConfig if
        // building the full one throws.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null && AdValidator.isValid(adData)) {
                    AdConfig config = new AdConfig();
                    try {
                        config =
                                AdConfig.create(touchRawX, touchRawY, touchX, touchY, false,
                                        RequestConfig.Trigger.CLICK)
                                .setJump(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                    } catch (Exception ignore) {
                    }

                    btnClickListener.onCardClick(view, adData, config, 4);
                }
            }
        });
    }

    /**
     * Expects LAYOUT_HORIZONTAL or LAYOUT_VERTICAL; a layout pass is requested only when the value
     * actually changes.
     */
    public void setLayoutOrientation(int orientation) {
        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * After the normal layout, the container width and title size are set for the current
     * orientation; any other orientation value matches no case and leaves both unchanged.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cast is guarded because only LinearLayout params have the width field used here;
        // other param types are left alone.
        if (container != null && container.getLayoutParams() instanceof LayoutParams) {
            LayoutParams cardParams = (LayoutParams) container.getLayoutParams();
            switch (layoutOrientation) {
                case LAYOUT_HORIZONTAL:
                    cardParams.width = LayoutParams.MATCH_PARENT;
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
                case LAYOUT_VERTICAL:
                    // Vertical mode fixes the card to 233dp and uses a 16dp title; horizontal mode
                    // restores full width and 18dp.
                    cardParams.width = DensityUtils.dip2px(getContext(), 233);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    break;
            }
        }
    }

    /**
     * Describes the action button as JSON via AdUtils2, for callers that need the button
     * component's info.
     */
    public JSONObject getBtnCompntInfo() {
        return AdUtils2.buildViewInfoJson(actionButton);
    }

    /**
     * May be null; every click handler checks for null before reporting.
     */
    public void setBtnClick(ButtonClickListener buttonClickListener) {
        this.btnClickListener = buttonClickListener;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * 设置权限监听器
     */
    public void setPermissionDialogListener(PermissionDialogListener permissionDialogListener) {
        // permissionView is created in the constructor, so this normally forwards straight away.
        this.permissionDialogListener = permissionDialogListener;
        if (permissionView != null) {
            permissionView.setPermissionDialogListener(permissionDialogListener);
        }
    }
}
