/*
 * Builds a fixed-size reward card that sits under a text badge: a rounded card holding an action
 * line, a close icon, the app icon and title, a row of app details with links that open an info
 * dialog, a gradient download button with an animated arrow and logo, a tip line, and a
 * description that also acts as a close control. The constructor creates every child in an order
 * the RelativeLayout rules depend on, and compactLayout switches between a side-by-side
 * arrangement and a centered vertical stack. bind fills the views from an AdData and wires the
 * click callbacks, which forward to the listener from setOnAdWidgetClickListener after tagging a
 * click-area code. Two looping animators run while the window has focus and are cancelled when it
 * is lost; releaseAnimations drops them so the next focus gain rebuilds them.
 */
package com.vivo.mobilead.unified.base.view.reward;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppItem;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDisplayRule;
import com.vivo.ad.model.VideoAdConfig;
import com.vivo.ad.view.AppInfoDialog;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.view.clickable.ADWidgetClickView;
import com.vivo.mobilead.unified.base.view.clickable.NativeClickView;
import com.vivo.mobilead.unified.interstitial.view.InterstitialAdBaseView;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdTipChecker;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;
import com.vivo.mobilead.util.span.ShadowTextSpan;

import java.io.File;

import org.json.JSONObject;

/**
 * Vertical LinearLayout with two children, the badge TextView and below it the card; every other
 * view lives inside the card.
 */
public class AdCardView2 extends LinearLayout {

    /**
     * Fixed at construction; it changes card height, margins, icon and title placement, button
     * width, background inset and how the detail row is laid out, so changing it later would not
     * re-run any of those choices.
     */
    private final boolean compactLayout;

    /**
     * Drives the logo's scale and offset; null until startAnimations runs and again after
     * releaseAnimations.
     */
    private ValueAnimator pulseAnimator;
    /**
     * Drives the arrow's fade and growth; same lifecycle as pulseAnimator.
     */
    private ValueAnimator rippleAnimator;

    /**
     * Set only by a bind call that passes every check; the detail-link clicks and showDialog read
     * it, so before a successful bind they see null.
     */
    private AdData adModel;
    private String source;
    private TextView channelTagView;
    private ADWidgetClickView cardView;
    private TextView actionText;
    private TextView titleView;
    private RoundImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView versionView;
    private TextView permissionView;
    private TextView privacyView;
    private TextView linkView;
    private TextView descView;
    private NativeClickView downloadButton;
    private ImageView closeView;
    private TextView tipView;
    private ImageView arrowView;
    private ImageView logoView;

    /**
     * Read at click time by the callbacks installed in bind, so it may be set before or after
     * bind.
     */
    private AdCallback widgetClickListener;

    /**
     * The badge is added first so the vertical layout puts it above the card; initViews then
     * builds the card and starts the animations.
     */
    public AdCardView2(Context context, boolean compactLayout) {
        super(context);
        this.compactLayout = compactLayout;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initBadgeView();
        initViews();
    }

    /**
     * The same triangle drawable, 13.33 dp square, is placed on both sides of the badge text with
     * 3 dp padding; the text itself is filled in later by setBadgeText.
     */
    private void initBadgeView() {
        channelTagView = new TextView(getContext());
        channelTagView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        channelTagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        channelTagView.setIncludeFontPadding(false);

        // setBounds below is needed because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with whatever bounds the drawable already has.
        Drawable triangleDrawable = new BitmapDrawable(getResources(), AssetBitmapLoader.loadBitmap(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 13)));
        int triangleWidth = DensityUtils.dip2px(getContext(), 13.33f);
        triangleDrawable.setBounds(0, 0, triangleWidth, triangleWidth);
        channelTagView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        channelTagView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3));
        channelTagView.setCompoundDrawables(triangleDrawable, null, triangleDrawable, null);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        channelTagView.setLayoutParams(lp);
        addView(channelTagView);
    }

    private void initViews() {
        // The card is 330 dp wide and 340 dp tall, or 276.33 dp tall in compact mode; its
        // background comes from createBackground.
        LayerDrawable cardBg = createBackground();

        cardView = new ADWidgetClickView(getContext());
        cardView.setRadius(DensityUtils.dip2px(getContext(), 15));
        cardView.setBackground(cardBg);
        LayoutParams cardLp = new LayoutParams(DensityUtils.dip2px(getContext(), 330), DensityUtils.dip2px(getContext(), compactLayout ? 276.33f : 340));
        cardLp.topMargin = DensityUtils.dip2px(getContext(), compactLayout ? 7 : 11);
        // The top margin of 11 dp, or 7 dp when compact, separates the card from the badge.
        addView(cardView, cardLp);

        actionText = new TextView(getContext());
        // Generated ids let the RelativeLayout rules of other children anchor to this view; views
        // that nothing anchors to are left without one.
        actionText.setId(AdViewUtils.generateViewId());
        actionText.setIncludeFontPadding(false);
        actionText.setTypeface(null, Typeface.BOLD);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        actionText.setTextColor(ColorUtils.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 255)));
        actionText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 21));
        actionLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLp.topMargin = DensityUtils.dip2px(getContext(), 24);
        cardView.addView(actionText, actionLp);

        // Order matters: the title rules use the icon id, the detail views use the title id, the
        // tip and description anchor below the download button, and the animators touch arrowView
        // and logoView, so each call must come after the views it refers to exist.
        initCloseView();
        initIconView();
        initTitleView();
        initInfoViews();
        initButtonArea((RelativeLayout) cardView);
        initTipView(cardView);
        initDescView();
        startAnimations();
    }

    /**
     * Creates each animator only if it is null, so repeated calls from focus changes reuse
     * existing animators and only restart them; after releaseAnimations they are rebuilt.
     */
    private void startAnimations() {
        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofFloat(0, 1);
            // With REVERSE and an infinite repeat, one 500 ms pass goes 0 to 1 and the next goes
            // back, so a full pulse takes 1 s.
            pulseAnimator.setDuration(500);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Pivot at the top-left corner, so scaling grows the logo right and down; at
                    // value 0.5 the scale is 1.05 and both offsets are 5 px, at 1 they reach 1.1
                    // and 10 px.
                    logoView.setPivotX(0);
                    logoView.setPivotY(0);
                    logoView.setScaleX(1 + value * 0.1f);
                    logoView.setScaleY(1 + value * 0.1f);
                    logoView.setTranslationX(value * 10);
                    logoView.setTranslationY(value * 10);
                }
            });
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setInterpolator(new LinearInterpolator());
        }
        if (rippleAnimator == null) {
            rippleAnimator = ValueAnimator.ofFloat(0, 1);
            // RESTART makes each 1000 ms pass jump back to the start, giving a repeating ripple
            // rather than a back-and-forth.
            rippleAnimator.setDuration(1000);
            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // At value 0.5 the arrow is half transparent and 1.5 times its size; at the
                    // end it is fully transparent at double size, then snaps back.
                    arrowView.setAlpha(1 - value);
                    // The pivot is recomputed on every frame from the current size, so the arrow
                    // grows around its center even if it was not yet measured when the animator
                    // started.
                    arrowView.setPivotX(arrowView.getWidth() / 2f);
                    arrowView.setPivotY(arrowView.getHeight() / 2f);
                    arrowView.setScaleX(1 + value);
                    arrowView.setScaleY(1 + value);
                }
            });
            rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
            rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rippleAnimator.setInterpolator(new LinearInterpolator());
        }
        pulseAnimator.start();
        rippleAnimator.start();
    }

    /**
     * Cancels without clearing, so the animators and their listeners stay ready for the next
     * startAnimations.
     */
    private void stopAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
    }

    /**
     * Removing the listeners and nulling the fields lets the animators stop referencing the views;
     * a later focus gain still calls startAnimations, which creates fresh animators.
     */
    public void releaseAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator = null;
        }
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator.removeAllUpdateListeners();
            rippleAnimator = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Animations run only while the window has focus, keeping the looping animators from
        // running when the screen is in the background.
        if (hasFocus) {
            startAnimations();
        } else {
            stopAnimations();
        }
    }

    /**
     * Replaces the action line with a label chosen by getActionLabel and a color from
     * StringDecoderB; bind uses it when the splash setting is not a VideoAdConfig.
     */
    public void setCommonActionText(int splashTimeout) {
        if (actionText != null) {
            actionText.setTextColor(ColorUtils.parseColor(StringDecoderB.decodeAndDecrypt(new byte[]{}, 170)));
            actionText.setText(getActionLabel(splashTimeout));
        }
    }

    /**
     * The same listener goes to the description and the close icon, so tapping either one closes;
     * both fields are created in the constructor, so the null checks only matter if construction
     * failed.
     */
    public void setOnCloseClick(OnClickListener clickListener) {
        if (descView != null) {
            descView.setOnClickListener(clickListener);
        }
        if (closeView != null) {
            closeView.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds six small gray text views; the first five get a thin separator drawable on their
     * right, and every one except the last view in each row is followed by such a divider.
     */
    private void initInfoViews() {
        nameView = new TextView(getContext());
        nameView.setId(AdViewUtils.generateViewId());
        nameView.setIncludeFontPadding(false);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // 0x59 alpha over black gives about 35% opacity, the shared color of all the small detail
        // texts.
        nameView.setTextColor(0x59000000);
        nameView.setSingleLine(true);
        // Name is capped at 5 ems and cut at the end; the size field uses 4 ems and is cut in the
        // middle instead.
        nameView.setMaxEms(5);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setCompoundDrawables(null, null, createSeparator(), null);
        nameView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        sizeView = new TextView(getContext());
        sizeView.setId(AdViewUtils.generateViewId());
        sizeView.setIncludeFontPadding(false);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(0x59000000);
        sizeView.setMaxLines(1);
        sizeView.setGravity(Gravity.CENTER);
        sizeView.setMaxEms(4);
        sizeView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeView.setCompoundDrawables(null, null, createSeparator(), null);
        sizeView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        versionView = new TextView(getContext());
        versionView.setId(AdViewUtils.generateViewId());
        versionView.setIncludeFontPadding(false);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        versionView.setTextColor(0x59000000);
        versionView.setSingleLine(true);
        versionView.setMaxEms(4);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode the version view ends the first row, so it gets no trailing separator;
        // in the single-row layout it is followed by the permission link.
        if (!compactLayout) {
            versionView.setCompoundDrawables(null, null, createSeparator(), null);
            versionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        permissionView = new TextView(getContext());
        permissionView.setId(AdViewUtils.generateViewId());
        permissionView.setIncludeFontPadding(false);
        permissionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        permissionView.setTextColor(0x59000000);
        permissionView.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 104));
        permissionView.setCompoundDrawables(null, null, createSeparator(), null);
        permissionView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // Each detail link reports an app-info click and then asks for dialog page 0, 1 or 2;
        // reporting runs before the app-ad check in showDialog, so it happens even when no dialog
        // opens.
        permissionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReportUtil.reportAppInfoClick(adModel, source);
                handleClick(AdCardView2.this, 0);
            }
        });

        privacyView = new TextView(getContext());
        privacyView.setId(AdViewUtils.generateViewId());
        privacyView.setIncludeFontPadding(false);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        privacyView.setTextColor(0x59000000);
        privacyView.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 133));
        privacyView.setCompoundDrawables(null, null, createSeparator(), null);
        privacyView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        privacyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReportUtil.reportAppInfoClick(adModel, source);
                handleClick(AdCardView2.this, 1);
            }
        });

        linkView = new TextView(getContext());
        linkView.setIncludeFontPadding(false);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        linkView.setTextColor(0x59000000);
        linkView.setText(StringDecoderB.decodeAndDecrypt(new byte[]{}, 240));
        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdReportUtil.reportAppInfoClick(adModel, source);
                handleClick(AdCardView2.this, 2);
            }
        });

        // Compact layout uses two rows inside the card: name, size and version to the right of the
        // icon under the title, then permission, privacy and link beneath them, each row chained
        // with RIGHT_OF and ALIGN_TOP.
        if (compactLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
            lp.addRule(RelativeLayout.BELOW, titleView.getId());
            lp.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(nameView, lp);

            RelativeLayout.LayoutParams sizeLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sizeLp.addRule(RelativeLayout.ALIGN_TOP, nameView.getId());
            sizeLp.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
            sizeLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(sizeView, sizeLp);

            RelativeLayout.LayoutParams versionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            versionLp.addRule(RelativeLayout.ALIGN_TOP, nameView.getId());
            versionLp.addRule(RelativeLayout.RIGHT_OF, sizeView.getId());
            versionLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(versionView, versionLp);

            RelativeLayout.LayoutParams permissionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            permissionLp.addRule(RelativeLayout.ALIGN_LEFT, nameView.getId());
            permissionLp.addRule(RelativeLayout.BELOW, nameView.getId());
            permissionLp.topMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(permissionView, permissionLp);

            RelativeLayout.LayoutParams privacyLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            privacyLp.addRule(RelativeLayout.RIGHT_OF, permissionView.getId());
            privacyLp.addRule(RelativeLayout.ALIGN_TOP, permissionView.getId());
            privacyLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(privacyView, privacyLp);

            RelativeLayout.LayoutParams linkLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linkLp.addRule(RelativeLayout.RIGHT_OF, privacyView.getId());
            linkLp.addRule(RelativeLayout.ALIGN_TOP, privacyView.getId());
            linkLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
            cardView.addView(linkView, linkLp);

        } else {
            // One LayoutParams object with a 4 dp left margin is shared by the five views after
            // the name, so they all get the same gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtils.dip2px(getContext(), 4);
            LinearLayout infoLayout = new LinearLayout(getContext());
            infoLayout.setOrientation(LinearLayout.HORIZONTAL);
            infoLayout.addView(nameView);
            infoLayout.addView(sizeView, lp);
            infoLayout.addView(versionView, lp);
            infoLayout.addView(permissionView, lp);
            infoLayout.addView(privacyView, lp);
            infoLayout.addView(linkView, lp);
            RelativeLayout.LayoutParams infoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            infoLp.addRule(RelativeLayout.BELOW, titleView.getId());
            infoLp.topMargin = DensityUtils.dip2px(getContext(), 8);
            cardView.addView(infoLayout, infoLp);
        }
    }

    /**
     * Static entry used by the link listeners; the type value is passed unchanged as the dialog
     * page index.
     */
    public static void handleClick(AdCardView2 view, int type) {
        view.showDialog(type);
    }

    /**
     * Opens a new AppInfoDialog only when a model is bound and AdTypeChecker says it is an app ad;
     * otherwise the click does nothing here.
     */
    private void showDialog(int type) {
        if (adModel != null && AdTypeChecker.isAppAd(adModel)) {
            AppInfoDialog dialog = new AppInfoDialog(getContext(), adModel, source);
            dialog.showPage(type);
        }
    }

    /**
     * An 18 dp close icon pinned 16.33 dp from the card's top-right corner; its visibility is
     * decided in bind and its listener comes from setOnCloseClick.
     */
    private void initCloseView() {
        closeView = new ImageView(getContext());
        closeView.setImageBitmap(AssetBitmapLoader.loadBitmap(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 24)));

        int size = DensityUtils.dip2px(getContext(), 18);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        lp.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        cardView.addView(closeView, lp);
    }

    /**
     * A 60 dp rounded icon 68.67 dp from the card top, placed 46.67 dp from the left when compact
     * and centered otherwise.
     */
    private void initIconView() {
        int size = DensityUtils.dip2px(getContext(), 60);
        iconView = new RoundImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setId(AdViewUtils.generateViewId());
        iconView.setOnClickListener(null);
        // setOnClickListener marks a view clickable even with a null listener, so
        // setClickable(false) must come after it to leave the icon non-clickable.
        iconView.setClickable(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.topMargin = DensityUtils.dip2px(getContext(), 68.67f);
        if (compactLayout) {
            lp.leftMargin = DensityUtils.dip2px(getContext(), 46.67f);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        cardView.addView(iconView, lp);
    }

    /**
     * The title sits to the right of the icon, top-aligned, in compact mode with at most 8 ems, or
     * centered 16 dp below the icon with at most 11 ems.
     */
    private void initTitleView() {
        titleView = new TextView(getContext());
        titleView.setId(AdViewUtils.generateViewId());
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine(true);
        titleView.setMaxEms(compactLayout ? 8 : 11);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (compactLayout) {
            lp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            lp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            lp.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.BELOW, iconView.getId());
            lp.topMargin = DensityUtils.dip2px(getContext(), 16);
        }
        cardView.addView(titleView, lp);
    }

    /**
     * Placed 42 dp below the download button; setOnCloseClick gives it the same listener as the
     * close icon.
     */
    private void initDescView() {
        descView = new TextView(getContext());
        descView.setIncludeFontPadding(false);
        descView.setText(StringDecoderB.decodeAndDecrypt(new byte[]{}, 248));
        descView.setTextColor(0xff666666);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, downloadButton.getId());
        lp.topMargin = DensityUtils.dip2px(getContext(), 42);
        cardView.addView(descView, lp);
    }

    /**
     * Placed 8 dp below the download button, above the description; bind shows it only for native
     * ads that AdTipChecker approves.
     */
    private void initTipView(InterstitialAdBaseView parent) {
        tipView = new TextView(getContext());
        tipView.setIncludeFontPadding(false);
        tipView.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 129));
        tipView.setTextColor(0x59000000);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, downloadButton.getId());
        lp.topMargin = DensityUtils.dip2px(getContext(), 8);
        parent.addView(tipView, lp);
    }

    /**
     * Two layers: a vertical gradient at the bottom and an asset image on top, drawn at 255 * 70 /
     * 100 = 178 alpha.
     */
    private LayerDrawable createBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{});
        BitmapDrawable imageDrawable = new BitmapDrawable(getResources(), AssetBitmapLoader.loadBitmap(getContext(), StringDecryptor.decodeAndDecrypt(new byte[]{}, 85)));
        imageDrawable.setAlpha(255 * 70 / 100);
        imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        Drawable[] layers = new Drawable[]{gradientDrawable, imageDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The bottom inset keeps the image to the upper part of the card; 340 - 188 and 276.33 -
        // 124.33 both leave 152 dp, so the image band has the same height in either layout.
        layerDrawable.setLayerInset(1, 0, 0, 0, DensityUtils.dip2px(getContext(), compactLayout ? 124.33f : 188));
        return layerDrawable;
    }

    /**
     * Returns a new 0.67 dp by 10 dp faint rectangle each call, because one drawable cannot serve
     * as the compound drawable of several views at once.
     */
    private Drawable createSeparator() {
        GradientDrawable separatorDrawable = new GradientDrawable();
        separatorDrawable.setShape(GradientDrawable.RECTANGLE);
        separatorDrawable.setSize(DensityUtils.dip2px(getContext(), 0.67f), DensityUtils.dip2px(getContext(), 10));
        separatorDrawable.setColor(0x15000000);
        // Bounds must be set by hand because the detail views attach it with setCompoundDrawables.
        separatorDrawable.setBounds(0, 0, separatorDrawable.getIntrinsicWidth(), separatorDrawable.getIntrinsicHeight());
        return separatorDrawable;
    }

    /**
     * Builds the download button and the two decorations layered on it; the arrow and logo are
     * added after the button so they draw above it, and the logo after the arrow so it draws on
     * top of both.
     */
    private void initButtonArea(RelativeLayout parent) {
        // The button is 240 dp wide in compact mode and 206.67 dp otherwise, always 46 dp tall.
        int maxBarWidth = DensityUtils.dip2px(getContext(), compactLayout ? 240f : 206.67f);
        int barHeight = DensityUtils.dip2px(getContext(), 46);
        GradientDrawable barDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffff9950, 0xffff644d});
        // A radius of half the height, 23 dp, turns the rectangle into a pill with fully round
        // ends.
        barDrawable.setCornerRadius(barHeight / 2f);

        downloadButton = new NativeClickView(getContext());
        downloadButton.setId(AdViewUtils.generateViewId());
        downloadButton.setIncludeFontPadding(false);
        downloadButton.setBackground(barDrawable);
        downloadButton.setTypeface(Typeface.MONOSPACE);
        downloadButton.setTextColor(0xffffffff);
        downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 124));
        downloadButton.setTag(2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(maxBarWidth, barHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, iconView.getId());
        // Only 21.33 dp below the icon when compact, because the title and details sit beside the
        // icon; 80 dp otherwise, leaving room for the centered title and detail row.
        lp.topMargin = DensityUtils.dip2px(getContext(), compactLayout ? 21.33f : 80);
        parent.addView(downloadButton, lp);

        arrowView = new ImageView(getContext());
        arrowView.setId(AdViewUtils.generateViewId());
        arrowView.setImageBitmap(AssetBitmapLoader.loadBitmap(getContext(), StringDecoderB.decodeAndDecrypt(new byte[]{}, 189)));
        int arrowSize = DensityUtils.dip2px(getContext(), 22);
        RelativeLayout.LayoutParams arrowLp = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        arrowLp.addRule(RelativeLayout.ALIGN_RIGHT, downloadButton.getId());
        arrowLp.rightMargin = DensityUtils.dip2px(getContext(), 18);
        arrowLp.addRule(RelativeLayout.ALIGN_TOP, downloadButton.getId());
        // A 12 dp top margin centers the 22 dp arrow in the 46 dp button, since (46 - 22) / 2 =
        // 12; it sits 18 dp in from the button's right edge.
        arrowLp.topMargin = DensityUtils.dip2px(getContext(), 12);
        parent.addView(arrowView, arrowLp);

        logoView = new ImageView(getContext());
        logoView.setImageBitmap(AssetBitmapLoader.loadBitmap(getContext(), StringDecoderB.decodeAndDecrypt(new byte[]{}, 242)));
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 56), DensityUtils.dip2px(getContext(), 48));
        // The logo is offset 4 dp right and down from the arrow's top-left corner, and the pulse
        // animation moves it up to 10 px further.
        logoLp.addRule(RelativeLayout.ALIGN_LEFT, arrowView.getId());
        logoLp.leftMargin = DensityUtils.dip2px(getContext(), 4);
        logoLp.addRule(RelativeLayout.ALIGN_TOP, arrowView.getId());
        logoLp.topMargin = DensityUtils.dip2px(getContext(), 4);
        logoView.setLayoutParams(logoLp);
        parent.addView(logoView, logoLp);
    }

    /**
     * Every check that fails returns before any field or view changes, so a rejected model leaves
     * the card with its construction defaults, no stored model and no click callbacks.
     */
    public void bind(AdData adModel, String source) {
        if (adModel == null || adModel.getConfig() == null) {
            return;
        }
        AdDisplayRule splashSetting = adModel.getSplashSetting();
        if (splashSetting == null || !splashSetting.isEnabled()) {
            return;
        }

        this.source = source;
        this.adModel = adModel;
        int splashTimeout = adModel.getSplashTimeout();
        // Only a splashTimeout of 6 picks the first badge text; every other value uses the
        // non-dialog text.
        setBadgeText(splashTimeout == 6, false);
        // The value from AdInfoUtils.getDescription is used as the icon image address; an empty
        // value leaves the icon blank.
        String iconUrl = AdInfoUtils.getDescription(adModel);
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String originalUrl, Bitmap bitmap) {
                    // Static images and GIF data arrive through separate callbacks; either one
                    // replaces the icon content.
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onGifLoaded(String originalUrl, byte[] gifBytes, File gifFile) {
                    iconView.setGifData(gifBytes, gifFile);
                }
            });
        }

        // A splashTimeout of 1 also replaces the download button's text; other values keep the
        // text set in initButtonArea.
        if (adModel.getSplashTimeout() == 1) {
            downloadButton.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 62));
        }

        titleView.setText(AdInfoUtils.getTargetUrl(adModel));

        AdAppItem appItem = adModel.getAppItem();
        // The detail row is filled only for a native app ad that has an app item; any other ad
        // hides all six detail views, which in the single-row layout leaves an empty, zero-size
        // container.
        if (adModel.isNativeType() && appItem != null && AdTypeChecker.isAppAd(adModel)) {
            nameView.setText(appItem.getName());
            // The size field shows getSize() divided by 1024 followed by a suffix from
            // StringDecryptor; the version field puts its prefix before getVersionName().
            sizeView.setText((appItem.getSize() / 1024) + StringDecryptor.decodeAndDecrypt(new byte[]{}, 204));
            versionView.setText(StringDecryptor.decodeAndDecrypt(new byte[]{}, 14) + appItem.getVersionName());
            permissionView.setVisibility(VISIBLE);
            privacyView.setVisibility(VISIBLE);
            linkView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
            sizeView.setVisibility(GONE);
            versionView.setVisibility(GONE);
            permissionView.setVisibility(GONE);
            privacyView.setVisibility(GONE);
            linkView.setVisibility(GONE);
        }

        tipView.setVisibility(adModel.isNativeType() && AdTipChecker.shouldShowTip(adModel) ? VISIBLE : GONE);

        // A VideoAdConfig setting shows a countdown built from its interval; any other setting
        // shows the fixed label for the splash timeout.
        if (splashSetting instanceof VideoAdConfig) {
            VideoAdConfig videoAdConfig = (VideoAdConfig) splashSetting;
            setCountText(videoAdConfig.getInterval(), false);
        } else {
            setCommonActionText(adModel.getSplashTimeout());
        }

        // The close icon is shown only when the setting's flag is set, but descView keeps its
        // close listener either way.
        closeView.setVisibility(splashSetting.isFlagSet() ? VISIBLE : GONE);

        // A tap on the download button is tagged with click area 1002 before it is forwarded; a
        // null AdConfig is forwarded untagged.
        downloadButton.setOnAWClickListener(new AdCallback() {
            @Override
            public void onWidgetClick(View widgetView, AdConfig adConfig) {
                if (adConfig != null) {
                    adConfig.setClickArea(1002);
                }
                if (widgetClickListener != null) {
                    widgetClickListener.onWidgetClick(widgetView, adConfig);
                }
            }
        });

        // Only in special mode does the whole card forward taps, tagged 1001; otherwise only the
        // download button reports clicks through widgetClickListener.
        if (splashSetting.isSpecialMode()) {
            cardView.setOnADWidgetClickListener(new AdCallback() {
                @Override
                public void onWidgetClick(View widgetView, AdConfig adConfig) {
                    if (adConfig != null) {
                        adConfig.setClickArea(1001);
                    }
                    if (widgetClickListener != null) {
                        widgetClickListener.onWidgetClick(widgetView, adConfig);
                    }
                }
            });
        }
    }

    /**
     * isVip takes priority over isDialog, so three texts are possible; all of them get the same
     * bold, colored, shadowed span across their full length.
     */
    public void setBadgeText(boolean isVip, boolean isDialog) {
        if (channelTagView != null) {
            int cornerL = ColorUtils.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 118));
            int cornerR = ColorUtils.parseColor(StringDecoderB.decodeAndDecrypt(new byte[]{}, 138));
            // Despite its name, borderColor holds a pixel size from dip2px (1.33 dp), passed to
            // setShadow along with cornerR; cornerL is the text color.
            int borderColor = DensityUtils.dip2px(getContext(), 1.33f);
            SpannableString hintText;
            if (isVip) {
                hintText = new SpannableString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 173));
            } else if (isDialog) {
                hintText = new SpannableString(StringDecoderB.decodeAndDecrypt(new byte[]{}, 55));
            } else {
                hintText = new SpannableString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 127));
            }
            hintText.setSpan(new ShadowTextSpan().setBold(true).setTextColor(cornerL).setShadow(5, 0, borderColor, cornerR), 0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            channelTagView.setText(hintText);
        }
    }

    /**
     * Builds header + number + trailer, with the header chosen by isDialog, and styles only the
     * numeric part plus one more character in bold with its own color.
     */
    public void setCountText(int interval, boolean isDialog) {
        if (actionText != null) {
            String countText = String.valueOf(interval);
            String header = isDialog ? StringDecryptor.decodeAndDecrypt(new byte[]{}, 69) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 85);
            String hintText = header + countText + StringDecryptor.decodeAndDecrypt(new byte[]{}, 128);
            // The highlighted range covers the number and the character after it
            int startIndex = header.length();
            // For interval 15 and a header of length h, the text is h + 2 + trailer long and the
            // span runs from h to h + 3, which needs the trailer to be at least one character
            // long.
            int endIndex = header.length() + 1 + countText.length();
            SpannableString interText = new SpannableString(hintText);
            interText.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(StringDecoderB.decodeAndDecrypt(new byte[]{}, 161))), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            interText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionText.setText(interText);
        }
    }

    /**
     * Timeouts 1 and 2 share one label, 3 and 4 share another, 5 has its own; any other value,
     * including 0 and 6, yields an empty label and leaves the action line blank.
     */
    private String getActionLabel(int splashTimeout) {
        if (splashTimeout == 1 || splashTimeout == 2) {
            return StringDecoderB.decodeAndDecrypt(new byte[]{}, 50);
        }
        if (splashTimeout == 3 || splashTimeout == 4) {
            return StringDecoderB.decodeAndDecrypt(new byte[]{}, 215);
        }
        if (splashTimeout == 5) {
            return StringDecryptor.decodeAndDecrypt(new byte[]{}, 36);
        }
        return "";
    }

    /**
     * Describes the download button as JSON via AdUtils2, for whoever collects view information
     * around a click.
     */
    public JSONObject getBtnCompntInfo() {
        return AdUtils2.buildViewInfoJson(downloadButton);
    }

    /**
     * Stores the receiver for both forwarded click paths; passing null makes the installed
     * callbacks do nothing beyond tagging the click area.
     */
    public void setOnAdWidgetClickListener(AdCallback listener) {
        this.widgetClickListener = listener;
    }
}
