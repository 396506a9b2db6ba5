/*
 * Builds and places a native ad view. initViews creates the content tree: for one ad type a white
 * frame holding an AdMediaView, otherwise an inflated card layout with close and info controls. It
 * also registers the media view id with a ViewBinder. addContent and addImage put creative into
 * mediaView. adjustLayout reads size, style, platform and position settings through AdUtils, picks
 * a position with parseWeightedConfig's weighted draw, writes the final size and margins back
 * through AdUtils.putValue and applies them with setLayoutParams. Fields filled in initViews are
 * read later by onClick and adjustLayout, so initViews has to run first.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dw.ttdezbj.vivo.R;
import com.widget.AdMediaView;

import java.util.Random;

import app.config.assets.DeviceInfo;
import app.config.assets.IntPair;
import app.config.assets.Logger;
import app.config.loader.ConfigManager;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.util.DensityUtil2;
import com.galdavik.utils.DeviceUtils;
import app.config.report.EventTracker;
import app.tracking.loader.AdLoader;
import app.ui.layer.BaseAdView;
import app.util.ViewUtils;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;
import ad.bridge.AdManager;
import ad.splash.host.SplashSdkManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityResultHook extends BaseAdView {
    /**
     * Root of the tree built in initViews and added to this view; adjustLayout resizes it for one
     * platform.
     */
    public ViewGroup contentView;
    /**
     * Card container from the inflated layout; it stays null in the frame branch of initViews, and
     * several platform branches of adjustLayout read its layout params.
     */
    public RelativeLayout cardLayout;
    /**
     * Captured from AdUtils.getCurrentType in initViews and compared in onClick and adjustLayout;
     * the last branch of adjustLayout overwrites it.
     */
    public String adType;

    public ImageView closeButton;

    public ImageView topIcon;
    public ImageView touchArea;
    public ImageView infoButton;
    public ImageView dismissButton;
    /**
     * Receives creative from addContent and addImage; its id is the one bound in the ViewBinder.
     */
    public AdMediaView mediaView;

    /**
     * Tag for this class's debug logs; the listeners in setupListeners read it through getLogTag.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 43);

    public ActivityResultHook(@NonNull Context context, NativeAdItem nativeAdEntity) {
        super(context, nativeAdEntity);
    }

    public static String getLogTag(ActivityResultHook view) {
        return view.logTag;
    }

    @Override
    public String getAdType() {
        // Queries AdUtils on each call instead of returning adType, so it can differ from that
        // field once adjustLayout has reassigned it.
        return AdUtils.getCurrentType();
    }

    @Override
    public void addContent(View view) {
        // The view keeps its own wrapped size and is centered in mediaView; waitForLayout is
        // called only after the view is attached.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaView.addView(view, layoutParams);
        ViewUtils.waitForLayout(view);
    }

    @Override
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio while it is scaled into the full-width,
        // wrap-height slot.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        mediaView.addView(imageView, layoutParams);
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        adType = AdUtils.getCurrentType();
        // This type gets a bare frame with no card or buttons, so those fields remain null and
        // setupListeners skips them.
        if (TextUtils.equals(adType, StringDecoder.decodeString(new byte[]{}, 192))) {
            contentView = new FrameLayout(getContext());
            contentView.setBackgroundColor(Color.WHITE);
            mediaView = new AdMediaView(getContext());
            contentView.addView(mediaView);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the root gets its layout params from the addView
            // call at the end.
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pv0, null);
            cardLayout = contentView.findViewById(R.id.els);
            mediaView = (AdMediaView) contentView.findViewById(R.id.nn1);
            dismissButton = (ImageView) contentView.findViewById(R.id.s6g);
            closeButton = (ImageView) contentView.findViewById(R.id.wyl);
            touchArea = (ImageView) contentView.findViewById(R.id.qtt);
            topIcon = contentView.findViewById(2131296424);
            infoButton = contentView.findViewById(R.id.noe);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Binds mediaView's id on a builder over contentView and stores the builder in the
        // inherited binder field.
        ViewBinder.Builder builder = new ViewBinder.Builder(contentView);
        builder.bindId(R.id.nn1);
        binder = builder;
        setupListeners();
        // In the frame branch cardLayout is still null when it is added here.
        childViews.add(cardLayout);
        childViews.add(mediaView);
        params.gravity = Gravity.CENTER;
        addView(contentView, params);
    }

    /**
     * Every control is null-checked, so this runs after either branch of initViews.
     */
    public final void setupListeners() {
        if (dismissButton != null) {
            dismissButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        if (touchArea != null) {
            // Returning true consumes each touch on touchArea, so touches there are only logged
            // and don't reach views beneath it.
            touchArea.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.debug(getLogTag(ActivityResultHook.this),
                            StringDecoder2.decode(new byte[]{}, 202));
                    return true;
                }
            });
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the tap, then closes like the other two buttons.
                    Logger.debug(getLogTag(ActivityResultHook.this),
                            StringDecoder2.decode(new byte[]{}, 252));
                    close();
                }
            });
        }

        // setOnClickListener also marks this view clickable; adjustLayout later calls
        // setClickable(false) and setEnabled(false) on it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onClick() {
        // Base handling runs first; then, for one platform and one ad type, the info button is
        // enlarged.
        super.onClick();
        // Lowercased so the platform match ignores case; null or empty leaves "", which matches no
        // platform value.
        String platform = "";
        if (!TextUtils.isEmpty(AdUtils.getPlatform())) {
            platform = AdUtils.getPlatform().toLowerCase();
        }
        if (TextUtils.equals(platform, StringDecoder2.decode(new byte[]{}, 38))) {
            if (StringDecoder2.decode(new byte[]{}, 227).equals(adType)) {
                Logger.debug(logTag, StringDecoder2.decode(new byte[]{}, 150));
                // 20 is above the threshold of 10 in resizeInfoButton, so only the size changes,
                // to 20dp square.
                resizeInfoButton(20);
            }
        }

    }

    /**
     * Makes infoButton a size-dp square, converting with DensityUtil2.dipToPx. At 10 or less it
     * first swaps in new RelativeLayout params with 22 px left and top margins, since setMargins
     * takes pixels. adjustLayout clamps to 10..20, so margins change only at exactly 10: an
     * infoSize of 7 becomes 10 and gets margins, while 15 gives a 15dp square with margins
     * untouched.
     */
    public final void resizeInfoButton(float size) {
        if (size <= 10) {
            // The copy keeps the current width and height; after setLayoutParams, the
            // getLayoutParams calls below modify this new object.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(infoButton.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            infoButton.setLayoutParams(params);
        }
        infoButton.getLayoutParams().width = DensityUtil2.dipToPx(SplashSdkManager.getInstance().getApplication(), size);
        infoButton.getLayoutParams().height = DensityUtil2.dipToPx(SplashSdkManager.getInstance().getApplication(), size);

        // Width and height were changed in place on the params object, so a layout pass is
        // requested explicitly.
        infoButton.requestLayout();
    }

    /**
     * Takes JSON with two parallel arrays: position objects and integer weights. It returns
     * (-1,-1) for empty arrays, on any exception, or if no entry is selected. A single entry is
     * returned without a draw; otherwise each entry wins with probability weight/total.
     * adjustLayout uses the pair's first value as the horizontal percent and the second as the
     * vertical percent.
     */
    public android.util.Pair<Integer, Integer> parseWeightedConfig(String jsonStr) {
        try {
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 195) + jsonStr);
            JSONObject root = new JSONObject(jsonStr);
            Logger.debug(StringDecoder.decodeString(new byte[]{}, 68), StringDecoder.decodeString(new byte[]{}, 62) + root);
            JSONArray adConfigs = root.optJSONArray(StringDecoder2.decode(new byte[]{}, 129));
            JSONArray probabilityConfig = root.optJSONArray(StringDecoder.decodeString(new byte[]{}, 195));
            // A length mismatch throws and ends in (-1,-1). A missing array gives null from
            // optJSONArray, and the length() call then throws, with the same result.
            if (probabilityConfig.length() != adConfigs.length()) {
                throw new Exception(StringDecoder.decodeString(new byte[]{}, 236));
            }

            if (adConfigs.length() == 0) {
                return new android.util.Pair<Integer, Integer>(-1, -1);
            }

            // One entry is returned directly, without reading weights or drawing.
            if (adConfigs.length() == 1) {
                JSONObject config = adConfigs.getJSONObject(0);
                int heightPercent = config.optInt(StringDecoder2.decode(new byte[]{}, 42), -1);
                int widthPercent = config.optInt(StringDecoder.decodeString(new byte[]{}, 56), -1);
                return new android.util.Pair<Integer, Integer>(heightPercent, widthPercent);
            }

            // A total of zero or less makes nextInt throw IllegalArgumentException, which is
            // caught and yields (-1,-1).
            int totalWeight = 0;
            for (int i = 0; i < probabilityConfig.length(); i++) {
                totalWeight += probabilityConfig.getInt(i);
            }

            // Uniform in [0, totalWeight).
            int random = new Random().nextInt(totalWeight);

            Logger.debug(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 43) + totalWeight);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decodeString(new byte[]{}, 115) + random);

            // Pick the entry whose cumulative weight first exceeds the random value
            int cumulative = 0;
            // With weights [1,3], total 4: a draw of 0 is below 1 and picks index 0, while 1, 2 or
            // 3 reach cumulative 4 and pick index 1, a 1-in-4 against 3-in-4 split.
            for (int i = 0; i < probabilityConfig.length(); i++) {
                cumulative += probabilityConfig.getInt(i);
                if (random < cumulative) {
                    JSONObject config = adConfigs.getJSONObject(i);
                    int heightPercent = config.optInt(StringDecoder2.decode(new byte[]{}, 52), -1);
                    int widthPercent = config.optInt(StringDecoder2.decode(new byte[]{}, 186), -1);

                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 134), StringDecoder.decodeString(new byte[]{}, 201) + heightPercent);
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 224), StringDecoder.decodeString(new byte[]{}, 228) + widthPercent);
                    Logger.debug(StringDecoder.decodeString(new byte[]{}, 141), StringDecoder.decodeString(new byte[]{}, 89) + i);
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 127) + probabilityConfig.getInt(i));
                    return new android.util.Pair<Integer, Integer>(heightPercent, widthPercent);
                }
            }

        } catch (Exception e) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 119), StringDecoder.decodeString(new byte[]{}, 222) + e.getMessage(), e);
        }

        // Reached after a caught exception, or when the loop ends without a pick.
        return new android.util.Pair<Integer, Integer>(-1, -1);
    }

    /**
     * Disables input on this view, then sizes and places it. It returns true once the params are
     * applied and false if anything in the try block throws. Failures in the parsing above the try
     * propagate to the caller.
     */
    @Override
    public boolean adjustLayout() {
        setClickable(false);
        setEnabled(false);
        // First is screen width in pixels, second is height.
        IntPair screenSize = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());
        // Configured width and height strings; parseInt throws on non-numeric values here, outside
        // the try.
        int width = Integer.parseInt(AdUtils.getStringValue(StringDecoder2.decode(new byte[]{}, 122)));
        int heightSpec = Integer.parseInt(AdUtils.getStringValue(StringDecoder2.decode(new byte[]{}, 206)));
        int screenW = screenSize.getFirst();
        int screenH = screenSize.getSecond();
        // If either is 0, defaults apply. A tablet gets full screen width with wrapped height;
        // otherwise a square with side equal to screen height, so 1080x2340 gives 2340 by 2340.
        if (width == 0 || heightSpec == 0) {
            if (DeviceUtils.isTablet(SplashSdkManager.getInstance().getCurrentActivity())) {
                width = screenW;
                heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = screenH;
                heightSpec = width;
            }
        }
        // Weighted position pick; (-1,-1) means use default placement.
        Pair<Integer, Integer> resultPair = parseWeightedConfig(AdUtils.getStringValue(StringDecoder2.decode(new byte[]{}, 174)));
        final int horizontalPercent = resultPair.first;
        final int verticalPercent = resultPair.second;
        // Pixels per percent of screen, such as 1080 / 100 = 10.8.
        float percentW = (float) screenW / 100;
        float percentH = (float) screenH / 100;
        Integer.parseInt(AdUtils.getStringValue(StringDecoder2.decode(new byte[]{}, 100)));
        Integer.parseInt(AdUtils.getStringValue(StringDecoder.decodeString(new byte[]{}, 13)));

        FrameLayout.LayoutParams p;
        // Two styles wrap in both directions; every other style starts at full width.
        if (AdUtils.getAdStyle().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 213)) || AdUtils.getAdStyle().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 150))) {
            p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        Logger.warn(StringDecoder2.decode(new byte[]{}, 39), StringDecoder.decodeString(new byte[]{}, 83) + AdUtils.getAdIndex());
        Logger.warn(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 115) + screenW);
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 179), StringDecoder.decodeString(new byte[]{}, 100) + screenH);
        Logger.warn(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decodeString(new byte[]{}, 7) + width);
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 194), StringDecoder.decodeString(new byte[]{}, 236) + heightSpec);
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 95), StringDecoder.decodeString(new byte[]{}, 3) + horizontalPercent);
        Logger.warn(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decodeString(new byte[]{}, 127) + verticalPercent);

        // Errors from here on are reported through AdUtils.reportEvent, logged, and turn into a
        // false return.
        try {
            String platform_new = "";
            if (!TextUtils.isEmpty(AdUtils.getPlatform())) {
                platform_new = AdUtils.getPlatform().toLowerCase();
            }
            // First branch: card styling for one ad type, keeping p's width from above.
            if (adType.equals(StringDecoder2.decode(new byte[]{}, 132))) {
                int padding = DensityUtil2.dipToPx(getContext(), 10);
                Logger.warn(StringDecoder.decodeString(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 183) + AdUtils.getAdStyle());

                // Two styles keep wrapped height, centered; the rest fill the height and paint
                // this view's background.
                if (AdUtils.getAdStyle().equalsIgnoreCase(StringDecoder.decodeString(new byte[]{}, 30)) || AdUtils.getAdStyle().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 152))) {
                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    p.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 235)));
                    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (TextUtils.equals(platform_new, StringDecoder2.decode(new byte[]{}, 181))) {
                    android.view.ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
                    // Makes the card a square with side equal to screen width.
                    params.height = params.width = screenW;
                    cardLayout.setLayoutParams(params);
                }

                String deviceModel = AdUtils.getDeviceModel();
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
                int ori = SplashSdkManager.getInstance().getActivity().getResources().getConfiguration().orientation;

                if (TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 70)) && deviceModel.contains(StringDecoder.decodeString(new byte[]{}, 217)) && ori == 2) {
                    android.view.ViewGroup.LayoutParams params = cardLayout.getLayoutParams();
                    // In landscape at 2340 wide the card becomes 1755 by 1316: width 3/4 of the
                    // screen, height 3/4 of that.
                    params.width = screenW * 3 / 4;
                    params.height = params.width * 3 / 4;
                    cardLayout.setLayoutParams(params);
                }

                if (TextUtils.equals(platform_new, StringDecoder2.decode(new byte[]{}, 101)) || TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 63)) || TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 251))) {
                    cardLayout.setPadding(padding, padding, padding, padding);
                    cardLayout.setBackgroundResource(R.drawable.jcr);
                    // Icon type 0 shows closeButton; any other value shows the view with id aiu
                    // plus dismissButton.
                    if (ConfigManager.getInstance().getIconType() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.aiu).setVisibility(VISIBLE);
                        dismissButton.setVisibility(VISIBLE);
                    }
                }

                if (TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 105))) {
                    int infoSize = AdUtils.getIntValue(StringDecoder2.decode(new byte[]{}, 212));
                    Logger.debug(logTag, StringDecoder2.decode(new byte[]{}, 126) + infoSize);
                    if (infoSize > 0) {
                        touchArea.setVisibility(View.VISIBLE);
                        topIcon.setVisibility(View.VISIBLE);
                        infoButton.setVisibility(View.VISIBLE);
                        // Clamps to 10..20: 25 gives 20, 5 gives 10, 14 stays 14.
                        resizeInfoButton(infoSize >= 20 ? 20 : (infoSize < 10 ? 10 : infoSize));
                    }
                }
            } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 242))) {
                // Replaces p, dropping the width chosen above, with full width, 200 px height,
                // centered.
                p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                p.gravity = Gravity.CENTER;
            } else {
                // adType is reassigned here, so a later onClick compares against this value.
                this.adType = StringDecoder2.decode(new byte[]{}, 109);
                // For one platform, unless the style contains a given marker, width is raised to
                // at least 240dp and the view made square.
                if (!AdUtils.getAdStyle().contains(StringDecoder.decodeString(new byte[]{}, 46)) &&
                        TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 103)) && width < DensityUtil2.dipToPx(SplashSdkManager.getInstance().getCurrentActivity(), 240)) {
                    width = DensityUtil2.dipToPx(SplashSdkManager.getInstance().getCurrentActivity(), 240);
                    heightSpec = width;
                }

                if (AdUtils.getAdStyle().contains(StringDecoder.decodeString(new byte[]{}, 66))) {
                    AdLoader adLoader = EventTracker.AdViewHelper;
                    // When the loader reports unavailable, the view shrinks to a square one third
                    // of screen width, 360 px on a 1080 screen.
                    if (adLoader != null && !adLoader.isAvailable(AdUtils.getAdStyle(), AdUtils.getCurrentType(), true, true, false)) {
                        Logger.debug(logTag, StringDecoder.decodeString(new byte[]{}, 105));
                        width = screenSize.getFirst() / 3;
                        int halfScreenWidth = screenSize.getFirst() / 2;
                        int halfWidth = width / 2;
                        heightSpec = width;
                    }
                }

                // A height of 0 falls back to wrap content.
                if (heightSpec == 0) {
                    heightSpec = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                p.width = width;
                p.height = heightSpec;

                // Position is given in percent of the screen; -1 means "use the default"
                if (verticalPercent == -1 && horizontalPercent == -1) {
                    if (StringDecoder.decodeString(new byte[]{}, 220).equals(AdUtils.getAdStyle())) {
                        // Margins center the view on a point 20% down and 50% across. On 1080x2340
                        // with a 360 px square: top 468-180=288, left 540-180=360.
                        p.topMargin = (int) (20 * percentH) - p.height / 2;
                        p.leftMargin = (int) (50 * percentW) - p.width / 2;
                    } else if (StringDecoder.decodeString(new byte[]{}, 34).equals(AdUtils.getAdStyle())) {
                        p.topMargin = (int) (80 * percentH) - p.height / 2;
                        p.leftMargin = (int) (50 * percentW) - p.width / 2;
                    } else {
                        p.topMargin = (int) (50 * percentH) - p.height / 2;
                        p.leftMargin = (int) (50 * percentW) - p.width / 2;
                    }
                } else {
                    // Vertical percent counts from the bottom, and a missing axis falls back to
                    // 50. With vertical 30 on a 2340 screen: 70*23.4=1638, minus 180 gives 1458.
                    p.topMargin = (int) ((100 - (verticalPercent == -1 ? 50 : verticalPercent)) * percentH) - p.height / 2;
                    p.leftMargin = (int) ((horizontalPercent == -1 ? 50 : horizontalPercent) * percentW) - p.width / 2;
                }

                if (TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 186))) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    // Height becomes 90% of width on both contentView and this view's params.
                    params.height = p.height = (int) (width * 0.9);
                    contentView.setLayoutParams(params);
                }

                // Size and margins are stored back as strings. heightSpec can be -2
                // (WRAP_CONTENT), and the 0.9 height change above is not reflected in the stored
                // height.
                AdUtils.putValue(StringDecoder2.decode(new byte[]{}, 2), String.valueOf(width));
                AdUtils.putValue(StringDecoder.decodeString(new byte[]{}, 170), String.valueOf(heightSpec));
                AdUtils.putValue(StringDecoder2.decode(new byte[]{}, 188), String.valueOf(p.leftMargin));
                AdUtils.putValue(StringDecoder.decodeString(new byte[]{}, 58), String.valueOf(p.topMargin));

                if (TextUtils.equals(platform_new, StringDecoder.decodeString(new byte[]{}, 233))
                        || TextUtils.equals(platform_new, StringDecoder2.decode(new byte[]{}, 223))) {
                    // 5dp padding, against 10dp in the first branch.
                    int padding = DensityUtil2.dipToPx(getContext(), 5);
                    cardLayout.setPadding(padding, padding, padding, padding);
                    cardLayout.setBackgroundResource(R.drawable.jcr);
                    closeButton.setVisibility(View.VISIBLE);
                }

                android.view.ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                // Width is MATCH_PARENT either way; only non-tablets also reset mediaView's scale
                // to 1 and offset to 0.
                if (!DeviceUtils.isTablet(SplashSdkManager.getInstance().getActivity())) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setScale(1.0f);
                    mediaView.setOffset(0);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                Logger.debug(StringDecoder.decodeString(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 254) + p.leftMargin);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decodeString(new byte[]{}, 11) + p.topMargin);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 128) + width);
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 13), StringDecoder.decodeString(new byte[]{}, 139) + heightSpec);
                Logger.debug(StringDecoder.decodeString(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 69) + p.width);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 28) + p.height);

                mediaView.setLayoutParams(params);
            }
            // Whichever branch ran, p is applied to this view before returning true.
            setLayoutParams(p);
            return true;
        } catch (Exception e) {
            // A failed layout sends an event, logs the ad index, and returns false so the caller
            // can react.
            AdUtils.reportEvent(StringDecoder.decodeString(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 70), "", "");
            Logger.error(logTag, StringDecoder.decodeString(new byte[]{}, 16) + AdUtils.getAdIndex() + StringDecoder.decodeString(new byte[]{}, 135), e);
            return false;
        }
    }

}
