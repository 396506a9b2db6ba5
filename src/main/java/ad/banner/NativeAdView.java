/*
 * Builds a native ad card on top of BaseAdView. initViews reads the item's style number into
 * tileStyle and builds one of two layouts: styles 9, 10 and 11 get a bare frame that holds the
 * ad's own media view and a small close icon, and every other style inflates a card with title,
 * subtitle, action button and app-info row. loadAd then sizes the view from the same tileStyle
 * through adjustLayout. It either binds the item or goes straight to onAdLoaded, which starts a
 * looping pulse on the action button. addContent and addImage fill the media area through
 * showMediaContent, which shows a given bitmap or fetches one from the image URL; cachedBitmap
 * holds the shown bitmap until close recycles it.
 */
package ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;
import com.widget.AdMediaView;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdItem;
import com.adsdk.api.nativead.AdClickInfo;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;
import app.ui.layer.BaseAdView;
import app.util.DensityUtil2;
import app.imagecache.ImageCache;
import app.config.assets.Logger;

/**
 * Native ad banner view showing title, subtitle, media, action button and app info.
 */
public class NativeAdView extends BaseAdView {

    public ImageView closeButton;
    public TextView titleView;
    public TextView actionButton;
    public TextView subtitleView;
    public ViewGroup rootLayout;
    public AdMediaView mediaView;
    public LinearLayout buttonContainer;

    /**
     * Height in pixels computed by adjustLayout from the style's dp height; it is also the height
     * given to this view's layout params.
     */
    public int viewHeight;
    /**
     * Bitmap currently shown behind the media content: either the RGB_565 copy made in addImage or
     * the bitmap fetched from the image URL. close recycles it.
     */
    public Bitmap cachedBitmap;
    /**
     * Style number copied from the ad item in initViews. It decides the layout branch there, the
     * action button id in inflateLayout and the height in adjustLayout.
     */
    public int tileStyle;
    /**
     * These app-info views are looked up only by bindAppInfo, and only when the ad has a non-empty
     * app name; otherwise they stay null.
     */
    public TextView appNameTextView;
    public TextView companyTextView;
    public TextView versionTextView;
    public TextView desensitizationTextView;
    public TextView permissionTextView;
    public TextView methodTextView;


    public NativeAdView(Context context, NativeAdItem nativeAd) {
        super(context, nativeAd);
        StringDecoder.decodeString(new byte[]{}, 165);
    }

    /**
     * Closes the view and recycles the cached bitmap.
     */
    @Override
    public void close() {
        // The base close runs first, then the bitmap is freed. Setting the field to null after
        // recycle means a second close skips the block.
        super.close();

        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    @Override
    public String getAdType() {
        return StringDecoder.decodeString(new byte[]{}, 87);
    }

    /**
     * Maps tileStyle to a subtitle line count and a height in dp. For example, style 3 gives three
     * subtitle lines and 120 dp, style 2 keeps the 100 dp start value, and an unknown style gets
     * one line each for title and subtitle and 50 dp. It returns false only for 9, 10 and 11.
     * Those branches touch no text views, which matters because buildImageLayout leaves titleView
     * and subtitleView null.
     */
    @Override
    public boolean adjustLayout() {
        boolean visible = true;
        int height = 100;
        switch (tileStyle) {
            case 1:
                subtitleView.setLines(2);
                height = 80;
                break;
            case 2:
                subtitleView.setLines(2);
                break;
            case 3:
                subtitleView.setLines(3);
                height = 120;
                break;
            case 4:
                subtitleView.setLines(3);
                height = 150;
                break;
            case 9:
                visible = false;
                height = 50;
                break;
            case 10:
                height = 80;
                visible = false;
                break;
            case 11:
                visible = false;
                break;
            default:
                titleView.setLines(1);
                subtitleView.setLines(1);
                height = 50;
                break;
        }

        // The dp height becomes pixels for the current display and is kept in viewHeight.
        viewHeight = DensityUtil2.dpToPx(getContext(), height);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, viewHeight);
        // The layout params are replaced on every call, so the width is always full and the height
        // always follows the current style.
        setLayoutParams(lp);
        return visible;
    }

    @Override
    public void initViews() {
        int adNativeStyle = adItem.getStyle();
        tileStyle = adNativeStyle;
        // Styles 9, 10 and 11 are exactly the ones adjustLayout reports as not visible; they use
        // the image-only frame and get no app-info row.
        if (adNativeStyle != 9 && adNativeStyle != 10 && adNativeStyle != 11) {
            inflateLayout();
            bindAppInfo();
        } else {
            buildImageLayout();
        }
        childViews.add(this);
        // Listeners are bound last because closeButton and actionButton only exist once one of the
        // builders above has run. In the image-only layout actionButton stays null, so only the
        // close icon gets a listener.
        bindListeners();
    }

    public final void inflateLayout() {
        // The inflate call passes no parent, so the XML root's layout params are not applied; the
        // explicit MATCH_PARENT params on the next line supply them.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kk, null);
        addView(rootLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // findViewById on this view searches rootLayout, so these lookups only work after the
        // addView above.
        titleView = findViewById(R.id.xyi);
        subtitleView = findViewById(R.id.lrx);
        closeButton = findViewById(R.id.oga);
        buttonContainer = findViewById(R.id.fgs);

        // init media view
        mediaView = findViewById(R.id.nn1);

        View mutedltView = findViewById(R.id.a3q);

        // create view binder
        ViewBinder.Builder builder = new ViewBinder.Builder(rootLayout);
        // The builder is stored in binder before its action id is set in the style branch below.
        // Because the same builder object is kept, the later setActionId still reaches the stored
        // binder.
        builder.setMediaId(R.id.nn1);
        builder.setButtonRowId(R.id.fgs);
        this.binder = builder;

        // The fixed button label is used unless the ad has a non-empty description, which then
        // becomes the button text.
        String actionText = StringDecoder.decodeString(new byte[]{}, 190);
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            actionText = nativeAd.getDescription();
        }

        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(nativeAd.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeAd.getSubtitle())) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(nativeAd.getSubtitle());
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // This overrides the GONE set above, so the title row is always visible: an ad without a
        // title shows a fixed fallback text instead.
        if (TextUtils.isEmpty(nativeAd.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecoder2.decode(new byte[]{}, 179));
        }

        ViewGroup.LayoutParams mutedLayoutParams = mutedltView.getLayoutParams();

        // init action button
        if (this.tileStyle == 4) {
            // Style 4 uses a different button and stretches mutedltView to full width. Every other
            // style uses the default button and lets mutedltView wrap its content.
            actionButton = findViewById(R.id.n6z);
            builder.setActionId(R.id.n6z);
            mutedLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.yxn);
            builder.setActionId(R.id.yxn);
            mutedLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionText);

        // The width change only takes effect once the modified params are set back on the view.
        mutedltView.setLayoutParams(mutedLayoutParams);

        String layoutType = adItem.getLayoutType();
        // Only a layout type equal to one fixed value moves the close button to the right. The
        // cast needs the close button's parent in the inflated layout to be a RelativeLayout.
        if (!TextUtils.isEmpty(layoutType) && StringDecoder2.decode(new byte[]{}, 133).equals(layoutType)) {
            // align close button to the right
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }

    }

    /**
     * A view that already has a parent is treated as shown: the call logs, reports an event and
     * returns without binding again.
     */
    @Override
    public void loadAd(final AdHost adSource) {

        if (getParent() != null) {
            Logger.info(StringDecoder.decodeString(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 213) + this);
            this.adItem.reportEvent(StringDecoder.decodeString(new byte[]{}, 54), StringDecoder.decodeString(new byte[]{}, 114), "", "");
            return;
        }
        // Visible styles go through the normal bind path. Image-only styles mark a pending show,
        // cancel binding on the built binder when one exists, and call onAdLoaded directly with
        // this view's type name.
        if (adjustLayout()) {
            bindItem(adSource);
        } else {
            pendingShow = true;
            if (binder != null) {
                cancelBinding(binder.build());
            }
            onAdLoaded(adSource, getAdType());
        }
    }

    /**
     * After the base handling, the action button gets an endless pulse. The image-only layout has
     * no action button and returns early.
     */
    @Override
    public void onAdLoaded(AdHost adSource, String typeName) {
        super.onAdLoaded(adSource, typeName);
        if (actionButton == null) {
            return;
        }
        // create pulse action
        AnimatorSet pulseAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionButton, StringDecoder.decodeString(new byte[]{}, 230), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionButton, StringDecoder2.decode(new byte[]{}, 124), 1.0f, 0.8f, 1.0f);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // The set's duration overrides both children, so each cycle scales 1.0 to 0.8 and back to
        // 1.0 in 1000 ms. Since both children repeat forever, the set never ends on its own and is
        // kept in the animator field.
        pulseAnimatorSet.setDuration(1000);
        pulseAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        this.animator = pulseAnimatorSet;
        pulseAnimatorSet.start();
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        // An empty listener still makes the whole view clickable, so taps on empty areas are
        // consumed here instead of reaching views behind the card.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (actionButton != null) {
            bindActionButton(actionButton);
        }

    }

    /**
     * Each of these three handlers passes the clicked view to the native ad with a different click
     * kind. bindAppInfo wires them to the privacy, permission and introduce labels.
     */
    private void onPermissionClick(View view) {
        nativeAd.bindClick(AdClickInfo.PERMISSION, view);
    }

    private void onPrivacyClick(View view) {
        nativeAd.bindClick(AdClickInfo.PRIVACY, view);
    }

    private void onIntroduceClick(View view) {
        nativeAd.bindClick(AdClickInfo.INTRODUCE, view);
    }

    @Override
    public void addContent(final View contentView) {

        // The media area gets a fixed 1.6 ratio here, whereas addImage derives the ratio from the
        // bitmap.
        mediaView.setAspectRatio(1.6f);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil2.dpToPx(getContext(), 4);
        layoutParams.gravity = Gravity.CENTER;

        // The background image is added to mediaView before contentView, so in this FrameLayout
        // the content view is drawn on top of it.
        showMediaContent(mediaView, this.nativeAd.getBitmap());

        mediaView.addView(contentView, layoutParams);
        Logger.debug(StringDecoder2.decode(new byte[]{}, 32), StringDecoder.decodeString(new byte[]{}, 106));

        styleButtonRow(buttonContainer);

    }

    @Override
    public void addImage(final Bitmap bitmap) {
        // bind content view
        ImageView contentImage = new ImageView(getContext());
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentImage.setImageBitmap(bitmap);
        contentImage.setId(R.id.avl);

        // The cast to float keeps the fraction: a 1200 by 628 bitmap gives about 1.91 rather than
        // the integer 1.
        float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaView.setAspectRatio(imageRatio);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // The mutable RGB_565 copy, not the caller's bitmap, becomes cachedBitmap, so close
        // recycles only the copy. RGB_565 has no alpha channel. If copy returns null,
        // showMediaContent takes its image-URL path instead.
        final Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        cachedBitmap = newBitmap;

        showMediaContent(mediaView, newBitmap);

        // The content image is added after the background layers, so it sits on top of them.
        mediaView.addView(contentImage, layoutParams);

        int childCount = this.mediaView.getChildCount();
        Logger.debug(StringDecoder.decodeString(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 239) + childCount);
        styleButtonRow(buttonContainer);

    }

    /**
     * These static helpers let the anonymous load callback in showMediaContent read and write this
     * view's fields. getAdItemForBitmap and getAdItem return the same field.
     */
    public static Bitmap setCachedBitmap(NativeAdView nativeAdContextImpl, Bitmap bitmap) {
        nativeAdContextImpl.cachedBitmap = bitmap;
        return bitmap;
    }

    public static AdItem getAdItemForBitmap(NativeAdView nativeAdContextImpl) {
        return nativeAdContextImpl.adItem;
    }

    public static AdItem getAdItem(NativeAdView nativeAdContextImpl) {
        return nativeAdContextImpl.adItem;
    }

    public static Bitmap getCachedBitmap(NativeAdView nativeAdContextImpl) {
        return nativeAdContextImpl.cachedBitmap;
    }

    /**
     * There are three cases. With a bitmap, the bitmap image and the pe5 overlay are added at
     * once. With no bitmap but an image URL, an empty image view and the overlay are added, and
     * the image is loaded asynchronously. With neither, only a background colour is set. Later
     * children are drawn over earlier ones, so the overlay covers the image.
     */
    public final void showMediaContent(final AdMediaView container, final Bitmap bitmap) {
        if (bitmap != null) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 51), StringDecoder.decodeString(new byte[]{}, 251));
            final int targetWidth = bitmap.getWidth();
            final int targetHeight = bitmap.getHeight();
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView muteButton = new ImageView(getContext());
            muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
            muteButton.setImageResource(R.drawable.pe5);
            container.addView(muteButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String bgImageUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgImageUrl)) {
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 137));
                ImageView bgImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                bgParams.gravity = Gravity.CENTER;
                container.addView(bgImageView, bgParams);
                ImageView muteButton = new ImageView(getContext());
                muteButton.setScaleType(ImageView.ScaleType.FIT_XY);
                muteButton.setImageResource(R.drawable.pe5);
                container.addView(muteButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // When the load returns, a null adItem causes the result to be dropped. A null
                // bitmap or an error sets a fallback background colour. A loaded bitmap becomes
                // cachedBitmap and fills the empty image view added above.
                loadImage(bgImageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap loadedBitmap) {
                        if (getAdItemForBitmap(NativeAdView.this) == null) {
                            Logger.info(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decodeString(new byte[]{}, 106));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger.warn(StringDecoder.decodeString(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 158));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 85)));
                            return;
                        }
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 171), StringDecoder.decodeString(new byte[]{}, 130));
                        setCachedBitmap(NativeAdView.this, loadedBitmap);
                        bgImageView.setImageBitmap(getCachedBitmap(NativeAdView.this));
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (getAdItem(NativeAdView.this) == null) {
                            Logger.info(StringDecoder.decodeString(new byte[]{}, 176), StringDecoder2.decode(new byte[]{}, 21));
                            return;
                        }
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 138) + error);
                        container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 94)));
                    }
                });

            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 77));
                container.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 43)));
            }
        }
        // This log line runs after every one of the three branches.
        Logger.warn(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 70));
    }


    /**
     * Builds the image-only frame for styles 9 to 11. The binder gets only a media id, because
     * this layout has no action button.
     */
    public final void buildImageLayout() {
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final ViewBinder.Builder builder = new ViewBinder.Builder(rootLayout);
        builder.setMediaId(R.id.nn1);
        binder = builder;

        // The 18 dp size is the close icon's side, and half of it (9 dp) is the media holder's top
        // and left margin.
        int size = DensityUtil2.dpToPx(getContext(), 18);

        if (nativeAd.getMediaView() != null) {
            View adImageView = nativeAd.getMediaView();
            try {
                // The ad's media view is detached from any current parent first, because a View
                // with a parent cannot be added to another ViewGroup. A failure here is only
                // printed, so adding the view below can still fail.
                ViewParent parent = adImageView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adImageView);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            FrameLayout mediaHolder = new FrameLayout(getContext());
            // The holder takes the same id as the binder's media id, so that id can be found
            // inside rootLayout.
            mediaHolder.setId(R.id.nn1);

            int mediaWidth = DensityUtil2.dpToPx(getContext(), 2);
            // The holder's params are 2 dp square, placed at the top left with the 9 dp margins.
            // The media view inside gets default params from its holder.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mediaWidth, mediaWidth);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.leftMargin = size / 2;
            layoutParams.topMargin = size / 2;
            mediaHolder.addView(adImageView);

            rootLayout.addView(mediaHolder, layoutParams);
        }

        // init close button
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
        closeParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The close icon is added after the media holder, so it is drawn over it at the top-left
        // corner without a margin.
        rootLayout.addView(closeButton, closeParams);


    }

    /**
     * Fills the app-info row only when the ad has a non-empty app name; otherwise the row keeps
     * its state from the layout. Any Throwable, for example from a missing view, is caught and
     * logged, so a failure leaves the card without the row instead of crashing. Fields already
     * assigned before the failure stay set.
     */
    public final void bindAppInfo() {
        try {
            String appName = nativeAd.getAppName();
            if (TextUtils.isEmpty(appName)) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 229));
                return;
            }
            RelativeLayout container = findViewById(R.id.nlw);
            appNameTextView = findViewById(R.id.ad_app_name);
            companyTextView = findViewById(R.id.ad_company);
            versionTextView = findViewById(R.id.ad_app_version);
            desensitizationTextView = findViewById(R.id.ad_privacy);
            permissionTextView = findViewById(R.id.ad_permission);
            methodTextView = findViewById(R.id.ad_introduce);
            container.setVisibility(VISIBLE);
            String company = nativeAd.getCompany();
            String version = nativeAd.getVersion();
            appNameTextView.setText(appName);
            companyTextView.setText(company);
            versionTextView.setText(version);
            Logger.info(StringDecoder.decodeString(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 18) + appName
                    + StringDecoder2.decode(new byte[]{}, 25) + company
                    + StringDecoder.decodeString(new byte[]{}, 147) + version);
            // The three labels get fixed texts, and each routes its click to the native ad with
            // its own click kind.
            desensitizationTextView.setText(StringDecoder2.decode(new byte[]{}, 200));
            desensitizationTextView.setOnClickListener(view -> onPrivacyClick(view));

            permissionTextView.setText(StringDecoder.decodeString(new byte[]{}, 3));
            permissionTextView.setOnClickListener(view -> onPermissionClick(view));

            methodTextView.setText(StringDecoder.decodeString(new byte[]{}, 59));
            methodTextView.setOnClickListener(view -> onIntroduceClick(view));

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.warn(StringDecoder.decodeString(new byte[]{}, 156), StringDecoder.decodeString(new byte[]{}, 66) + e);
        }
    }

}
