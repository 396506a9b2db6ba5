/*
 * Builds a banner view for one native ad item. initViews runs first: it calls resolveLayout to
 * pick and inflate a layout from the item's orientation value, binds the title, subtitle, app
 * name, content and button views, and records several of them in childViews. addContent or
 * addImage then fills mediaView through populateMedia and puts buttonRow on top at the bottom
 * right. onAdLoaded reveals iconView, at once or after a delay, and starts an endless pulse on
 * btn_layout; clicking iconView calls close, which recycles cachedBitmap. rootView, iconView,
 * mediaView and buttonRow are assigned in initViews, so the other methods rely on it having run.
 */
package ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dw.ttdezbj.vivo.R;
import com.widget.AdMediaView;

import com.adsdk.core.ad.AdHost;
import app.config.assets.Logger;
import app.imagecache.ImageCache;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.ui.layer.BaseAdView;
import ad.platform.bridge.nativeitem.AdListener;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;

public class BannerAdView extends BaseAdView {
    /**
     * Layout resource chosen by resolveLayout: c7_ for orientation 16 and for the fallback, m69
     * for 17.
     */
    public int layoutResId;
    public View rootView;
    /**
     * Copied from adItem in resolveLayout and reset to 16 when it is neither 16 nor 17; formatCode
     * changes text only while it is 16.
     */
    public int orientation;
    /**
     * Bitmap last placed in the media area, set by addImage's RGB_565 copy or by a successful URL
     * load; close recycles it if it is not already recycled.
     */
    public Bitmap cachedBitmap;
    public ImageView iconView;
    public TextView titleView;
    public TextView appNameView;
    public TextView subtitleView;
    public AdMediaView mediaView;
    /**
     * Horizontal row created in initViews with id fgs, the same id bound as buttons; addContent
     * and addImage attach it last to mediaView so it sits above the media.
     */
    public LinearLayout buttonRow;

    public BannerAdView(@NonNull Context context, @NonNull NativeAdItem item) {
        super(context, item);
    }

    /**
     * Returns value unchanged when it is null or empty, not exactly four characters long, or
     * orientation is not 16; for example "ABCD" with orientation 16 becomes "AB", the decoded
     * string, then "CD".
     */
    public final String formatCode(String value) {
        if (TextUtils.isEmpty(value) || value.length() != 4 || orientation != 16) {
            return value;
        }
        // Insert a separator in the middle of four-character values when orientation is 16
        return value.substring(0, 2) + StringDecoder2.decode(new byte[]{}, 45) + value.substring(2);
    }

    /**
     * Wires listeners on rootView, iconView and nativeAd, so it must run after initViews has
     * assigned those fields.
     */
    public final void setupListeners(TextView codeText) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        nativeAd.setAdListener(new AdListener.Callback() {

        });

        // Runs on each layout pass until the e9f content view is at least as large as rootView in
        // both sizes, then removes itself; e.g. root 1080x600 and content 1080x500 gives
        // rootView's own params object width 1080 and height 600, assigns it to the content view
        // and waits for the next pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                int rootWidth = rootView.getWidth();
                int rootHeight = rootView.getHeight();
                View contentView = rootView.findViewById(R.id.e9f);
                int contentWidth = contentView.getWidth();
                int contentHeight = contentView.getHeight();
                if (contentWidth < rootWidth || contentHeight < rootHeight) {
                    layoutParams.width = rootWidth;
                    layoutParams.height = rootHeight;
                    contentView.setLayoutParams(layoutParams);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Clicking iconView closes the ad, and close also recycles cachedBitmap.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Fills mediaLayout with a full-size image and a pe5 overlay added after it, so the overlay
     * draws on top. A given bitmap is shown directly; otherwise the image from getImageUrl is
     * loaded into an initially empty image view, and an empty URL or a failed load sets a decoded
     * background colour instead.
     */
    public final void populateMedia(final AdMediaView mediaLayout, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(imageView, layoutParams);
            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.pe5);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(overlayView, layoutParams);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(imageView, layoutParams);
                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.pe5);
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(overlayView, layoutParams);
                // When adItem is null, both callbacks only log and leave the views untouched.
                loadImage(imageUrl, new ImageCache.LoadCallback() {
                    @Override
                    public void onError(final String image, final String errorMsg) {
                        if (adItem == null) {
                            Logger.info(StringDecoder.decodeString(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 192));
                            return;
                        }
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 134) + errorMsg);
                        mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 149)));
                    }

                    @Override
                    public void onLoaded(String urlOrPath, Bitmap bitmap) {
                        final Bitmap bmp = bitmap;
                        if (adItem == null) {
                            Logger.info(StringDecoder.decodeString(new byte[]{}, 81), StringDecoder.decodeString(new byte[]{}, 253));
                            return;
                        }
                        // A null bitmap from a finished load is treated like an error: log a
                        // warning, set the background colour and leave the image view empty.
                        if (bmp == null) {
                            Logger.warn(StringDecoder.decodeString(new byte[]{}, 207), StringDecoder.decodeString(new byte[]{}, 13));
                            mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 185)));
                            return;
                        }
                        Logger.warn(StringDecoder.decodeString(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 234));
                        // Keeping the loaded bitmap in cachedBitmap lets close recycle it later.
                        cachedBitmap = bmp;
                        imageView.setImageBitmap(bmp);
                    }
                });
            } else {
                mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 157)));
            }
        }

        Logger.warn(StringDecoder.decodeString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 238));
    }

    /**
     * Calls super.close first, then recycles cachedBitmap and sets it to null; a bitmap that was
     * already recycled stays referenced.
     */
    @Override
    public void close() {
        super.close();
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
        }
    }

    /**
     * iconView is INVISIBLE when initViews ends; here it becomes VISIBLE after getShowDelay
     * milliseconds when that value is positive, otherwise at once. A delay of 3000, for example,
     * posts the change three seconds later on a Handler bound to the calling thread's Looper.
     */
    @Override
    public void onAdLoaded(AdHost host, String adId) {
        super.onAdLoaded(host, adId);
        int showDelay = getShowDelay(adItem);
        if (showDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iconView.setVisibility(View.VISIBLE);
                }
            }, (long) showDelay);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        // btn_layout is scaled 1.0 to 0.8 and back on two properties with decoded names, played
        // together for 1000 ms per cycle and repeated indefinitely; the set is kept in the
        // inherited animator field.
        View btnLayout = rootView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(btnLayout, StringDecoder2.decode(new byte[]{}, 159), new float[]{1.0f, 0.8f, 1.0f});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(btnLayout, StringDecoder2.decode(new byte[]{}, 67), new float[]{1.0f, 0.8f, 1.0f});
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        this.animator = animatorSet;
        animatorSet.start();
    }

    /**
     * Makes this view fill its parent, centred, and reports true.
     */
    @Override
    public boolean adjustLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * Sets mediaView to a 1.6 aspect ratio and fills it through populateMedia with nativeAd's
     * image, then stacks viewToAttach and finally buttonRow above it. A ConstraintLayout is added
     * with the params it already carries or mediaView's defaults; any other view fills mediaView,
     * centred.
     */
    @Override
    public void addContent(View viewToAttach) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaView.setAspectRatio(1.6f);
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 201), StringDecoder.decodeString(new byte[]{}, 88) + 1.6f);
        populateMedia(mediaView, nativeAd.getImage());
        if (viewToAttach instanceof ConstraintLayout) {
            mediaView.addView(viewToAttach);
        } else {
            mediaView.addView(viewToAttach, layoutParams);
        }
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(buttonRow, buttonLayoutParams);
        styleButtonRow(buttonRow);
    }

    @Override
    public void initViews() {
        // resolveLayout must come first because it inflates the layout and sets rootView, which
        // the ViewBinder and setupListeners use.
        resolveLayout();
        ViewBinder.Builder builder = new ViewBinder.Builder(rootView);
        builder.bindAppName(R.id.yxn);
        builder.bindContent(R.id.nn1);
        builder.bindButtons(R.id.fgs);
        builder.bindTitle(R.id.title_text);
        builder.bindSubtitle(R.id.suj);

        binder = builder;
        iconView = findViewById(R.id.s6g);
        buttonRow = new LinearLayout(getContext());
        titleView = findViewById(R.id.title_text);
        mediaView = findViewById(R.id.nn1);
        subtitleView = findViewById(R.id.suj);
        appNameView = findViewById(R.id.yxn);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.fgs);

        // childViews, held by BaseAdView, gets rootView, mediaView and appNameView here, and
        // titleView below only when it exists.
        childViews.add(rootView);
        childViews.add(mediaView);
        childViews.add(appNameView);

        // A null or empty subtitle hides subtitleView with INVISIBLE, so it still keeps its space
        // in the layout.
        String subtitle = !TextUtils.isEmpty(nativeAd.getSubtitle()) ? nativeAd.getSubtitle() : "";
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }
        // Both the app name and its decoded fallback pass through formatCode, so a four-character
        // name is split in orientation 16.
        String appName = nativeAd.getAppName();
        appNameView.setText(
                !TextUtils.isEmpty(appName)
                        ? formatCode(appName)
                        : formatCode(StringDecoder2.decode(new byte[]{}, 170))
        );
        // findViewById returns null when the inflated layout lacks title_text; then the title is
        // neither set nor added to childViews.
        if (titleView != null) {
            titleView.setText(!TextUtils.isEmpty(nativeAd.getTitle()) ? nativeAd.getTitle() : StringDecoder2.decode(new byte[]{}, 179));
            childViews.add(titleView);
        }

        setupListeners(appNameView);
        // Hidden here so that onAdLoaded decides when iconView appears.
        iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the chosen layout into this view at full width and wrapped height, centred, sets a
     * decoded background colour and takes rootView from the els id.
     */
    public final void resolveLayout() {
        this.orientation = adItem.getOrientation();

        if (orientation == 16) {
            layoutResId = R.layout.c7_;
        } else if (orientation == 17) {
            layoutResId = R.layout.m69;
        } else {
            // Unknown values fall back to 16
            orientation = 16;
            // The fallback also saves a decoded key and value on adItem before using the c7_
            // layout.
            adItem.saveValue(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 99));
            layoutResId = R.layout.c7_;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View inflatedView = layoutInflater.inflate(layoutResId, null);
        addView(inflatedView, layoutParams);
        setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 82)));
        this.rootView = findViewById(R.id.els);
    }

    @Override
    public String getAdType() {
        return StringDecoder2.decode(new byte[]{}, 44);
    }

    /**
     * Copies bitmap to RGB_565 as cachedBitmap and builds the media area from that copy, so close
     * recycles only the copy. It then adds a FIT_CENTER view of the original bitmap with id avl
     * above the media, and buttonRow last at the bottom right.
     */
    @Override
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.avl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        populateMedia(mediaView, cachedBitmap);
        mediaView.addView(imageView, layoutParams);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(buttonRow, buttonLayoutParams);
        styleButtonRow(buttonRow);
    }
}
