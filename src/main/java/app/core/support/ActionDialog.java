/*
 * Builds and shows a full-screen dialog that displays an amount and a title and passes clicks on
 * its two option views to caller-supplied listeners. The constructor reads a stored layout type,
 * and initDialog looks up two layout resources by name and picks one of three builders: the main
 * layout, the secondary layout or a built-in fallback. The main and secondary builders inflate a
 * RelativeLayout, bind the shared view fields, wire click handlers, resize the content for
 * landscape or portrait and then apply the common window style. The fallback builder sets content
 * first and then finds views through the dialog, and it is the only builder that binds the
 * progress and header views used by setProgress and setTitle. setLeftListener and setRightListener
 * must run after construction, because they touch the option views the chosen builder assigned.
 */
package app.core.support;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import java.text.DecimalFormat;

import app.config.assets.Logger;
import app.config.assets.PrefsHelper;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.util.DensityUtil2;

/**
 * A Dialog whose whole layout is built in the constructor. Every view reference below is filled by
 * whichever builder initDialog selects, so any field can stay null when that builder or its layout
 * lacks the view.
 */
public class ActionDialog extends Dialog {

    /**
     * Option views. In the main layout they only change which option is selected; in the other two
     * layouts a tap calls the matching listener directly.
     */
    public View leftButton;
    public View rightButton;
    public ImageView closeButton;
    public ImageView confirmButton;
    public TextView titleText;
    public LinearLayout contentLayout;
    public LinearLayout primaryButtonLayout;
    public LinearLayout secondaryButtonLayout;
    /**
     * Receives the formatted amount, which the builders set only when the amount is above zero.
     */
    public TextView amountText;
    public ImageView bottomImage;
    public TextView headerText;
    /**
     * progressText and progressIcon are assigned only by buildFallbackLayout, so setProgress has
     * an effect only on that layout.
     */
    public TextView progressText;
    public ImageView progressIcon;
    /**
     * Resource ids of the two button rows in the secondary layout, kept so the rows can be placed
     * relative to each other.
     */
    public int bottomViewId;
    public int topViewId;
    /**
     * Stored preference read in initDialog with a default of 0. The values 0 and 1 pick the
     * preselected option or the row order; any other value leaves the XML defaults in place.
     */
    public int layoutType;

    /**
     * Callbacks for the two options. A null listener hides its option view and makes taps on it do
     * nothing.
     */
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    /**
     * True while the left option is selected. The main layout's confirm button reads it to choose
     * which listener to call.
     */
    public boolean leftSelected;

    /**
     * amount is in hundredths and is shown only when it is positive; title is shown only when it
     * is non-empty.
     */
    public ActionDialog(Context context, int amount, String title) {
        super(context);
        leftListener = null;
        rightListener = null;
        // The left option is the default selection. It stays that way unless buildMainLayout meets
        // a layout type of 1 or the user taps the right option.
        leftSelected = true;
        // The layout is built here, before the caller can set listeners, so the setters rely on
        // the option views this call binds.
        initDialog(context, amount, title);
    }

    /**
     * Inflates the two-option layout in which the left and right boxes toggle a selection and only
     * the confirm button triggers a listener. Resource ids are resolved by name, and getIdentifier
     * returns 0 for a name it cannot find.
     */
    public final void buildMainLayout(Context context, int amount, String title, int layoutResId) {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutResId, null);

        int contentId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 124),
                StringDecoder.decodeString(new byte[] {}, 105),
                getContext().getPackageName());
        int titleTextId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 49),
                StringDecoder2.decode(new byte[] {}, 71),
                getContext().getPackageName());
        int amountTextId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 230),
                StringDecoder.decodeString(new byte[] {}, 44),
                getContext().getPackageName());
        int leftBoxId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 93),
                StringDecoder.decodeString(new byte[] {}, 215),
                getContext().getPackageName());
        int rightBoxId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 242),
                StringDecoder.decodeString(new byte[] {}, 207),
                getContext().getPackageName());
        int closeBtnId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 78),
                StringDecoder.decodeString(new byte[] {}, 188),
                getContext().getPackageName());
        int confirmBtnId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 7),
                StringDecoder2.decode(new byte[] {}, 154),
                getContext().getPackageName());
        int selectedBgId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 233),
                StringDecoder.decodeString(new byte[] {}, 233),
                getContext().getPackageName());
        int unselectedBgId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 164),
                StringDecoder.decodeString(new byte[] {}, 194),
                getContext().getPackageName());
        // Ids of the two containers whose backgrounds show which option is selected. They are
        // separate from the clickable option boxes looked up next.
        int inflateIdLeft = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 25),
                StringDecoder.decodeString(new byte[] {}, 230),
                getContext().getPackageName());
        int inflateIdRight = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 75),
                StringDecoder.decodeString(new byte[] {}, 124),
                getContext().getPackageName());
        // final so the click handlers below can swap the selected and unselected backgrounds on
        // these containers.
        final LinearLayout leftInflateLayout = dialogLayout.findViewById(inflateIdLeft);
        final LinearLayout rightInflateLayout = dialogLayout.findViewById(inflateIdRight);
        contentLayout = dialogLayout.findViewById(contentId);
        titleText = dialogLayout.findViewById(titleTextId);
        amountText = dialogLayout.findViewById(amountTextId);
        leftButton = dialogLayout.findViewById(leftBoxId);
        rightButton = dialogLayout.findViewById(rightBoxId);
        closeButton = dialogLayout.findViewById(closeBtnId);
        confirmButton = dialogLayout.findViewById(confirmBtnId);
        // Highlight the option that is preselected by the stored layout type
        switch (layoutType) {
            // Case 0 highlights the left container and case 1 the right one, and each sets
            // leftSelected to match. Any other stored value leaves leftSelected true and keeps the
            // XML backgrounds.
            case 0:
                leftSelected = true;
                leftInflateLayout.setBackgroundResource(selectedBgId);
                rightInflateLayout.setBackgroundResource(unselectedBgId);
                break;
            case 1:
                leftSelected = false;
                rightInflateLayout.setBackgroundResource(selectedBgId);
                leftInflateLayout.setBackgroundResource(unselectedBgId);
                break;
        }

        // A zero or negative amount leaves the amount view at its layout text.
        if (amount > 0) {
            DecimalFormat decimalFormatMoney = new DecimalFormat(
                    StringDecoder.decodeString(new byte[] {}, 178));
            if (amountText != null) {
                // The amount is read as hundredths, so 1999 becomes 19.99 before the pattern
                // formats it; the result is then shown after a fixed prefix.
                String amountFormatted = decimalFormatMoney.format(amount / 100.0D);
                amountText.setText(StringDecoder.decodeString(new byte[] {}, 177) + amountFormatted);
            }
        }
        // TextUtils.isEmpty also treats a null title as empty, so a null title is skipped here.
        if (!TextUtils.isEmpty(title) && titleText != null) {
            titleText.setText(title);
            titleText.setHorizontallyScrolling(true);
            // A repeat limit of -1 repeats the marquee indefinitely. A TextView's marquee runs
            // only while the view is focused or selected, hence the focus calls.
            titleText.setMarqueeRepeatLimit(-1);
            titleText.setClickable(true);
            titleText.setFocusableInTouchMode(true);
            titleText.requestFocus();
            // Tapping the title asks for focus again, so the scrolling can resume after focus has
            // moved to another view.
            titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleText.setClickable(true);
                    titleText.setFocusableInTouchMode(true);
                    titleText.requestFocus();
                }
            });
        }

        // Closing only dismisses the dialog, and neither listener is called.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping an option changes only the selection and its highlight. The listener runs later,
        // when the confirm button is pressed.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftSelected = true;
                leftInflateLayout.setBackgroundResource(selectedBgId);
                rightInflateLayout.setBackgroundResource(unselectedBgId);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                leftSelected = false;
                rightInflateLayout.setBackgroundResource(selectedBgId);
                leftInflateLayout.setBackgroundResource(unselectedBgId);
            }
        });

        // Forwards the confirm click to the listener of the selected option
        confirmButton.setOnClickListener(new View.OnClickListener() {

            // The left listener runs while leftSelected is true and the right one otherwise. If
            // the chosen listener is null nothing happens, even when the other listener is set.
            @Override
            public void onClick(View v) {
                Logger.debug(StringDecoder2.decode(new byte[] {}, 24),
                        StringDecoder.decodeString(new byte[] {}, 201) + leftSelected);
                if (leftSelected) {
                    if (leftListener == null) {
                        return;
                    }
                    leftListener.onClick(v);
                } else {
                    if (rightListener == null) {
                        return;
                    }
                    rightListener.onClick(v);
                }
            }
        });

        // Screen size in pixels, compared below to tell landscape from portrait.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // contentTopMargin and defaultHeight go only into the debug log in this builder; the
        // secondary builder uses them for sizing.
        int contentTopMargin = DensityUtil2.dpToPx(getContext(), 60);
        int defaultHeight = DensityUtil2.dpToPx(getContext(), 350);
        Logger.debug(StringDecoder.decodeString(new byte[] {}, 31),
                StringDecoder.decodeString(new byte[] {}, 204) + defaultHeight
                        + StringDecoder.decodeString(new byte[] {}, 219) + screenHeight
                        + StringDecoder2.decode(new byte[] {}, 229) + screenWidth
                        + StringDecoder.decodeString(new byte[] {}, 189) + contentTopMargin);

        // Landscape only: the option labels shrink to 12sp and the content block gets a fixed
        // width. In portrait the content keeps its XML layout params.
        if (screenWidth > screenHeight) {
            TextView leftInflateText = dialogLayout.findViewById(getContext().getResources().getIdentifier(
                    StringDecoder2.decode(new byte[] {}, 46),
                    StringDecoder.decodeString(new byte[] {}, 233),
                    getContext().getPackageName()));
            TextView rightInflateText = dialogLayout.findViewById(getContext().getResources().getIdentifier(
                    StringDecoder2.decode(new byte[] {}, 118),
                    StringDecoder2.decode(new byte[] {}, 81),
                    getContext().getPackageName()));
            // The label size changes only when both label views exist, so one missing label leaves
            // both at their XML size.
            if (leftInflateText != null && rightInflateText != null) {
                leftInflateText.setTextSize(12);
                rightInflateText.setTextSize(12);
                Logger.debug(StringDecoder2.decode(new byte[] {}, 203),
                        StringDecoder.decodeString(new byte[] {}, 69));
            }
            // 70% of the screen height, raised to at least 280dp. For example, a 1080px height
            // gives 756px, and on a density-3 screen the 840px minimum wins.
            int targetHeight = (int) (screenHeight * 0.7);
            int minHeight = DensityUtil2.dpToPx(getContext(), 280);
            if (targetHeight < minHeight) {
                targetHeight = minHeight;
            }
            // The content is 320dp wide, with wrap-content height, and centered in the
            // RelativeLayout root.
            int targetWidth = DensityUtil2.dpToPx(getContext(), 320);
            Logger.debug(StringDecoder2.decode(new byte[] {}, 57),
                    StringDecoder2.decode(new byte[] {}, 131) + targetWidth
                            + StringDecoder.decodeString(new byte[] {}, 21) + targetHeight);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);
        }
        // Window features must be requested before any content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated root fills the window, and applyWindowStyle then stretches the window
        // itself to full screen.
        setContentView(dialogLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * Resolves two layout resources by name and hands off to one builder. getIdentifier returns 0
     * when a name is missing, which the positive checks below rely on.
     */
    public void initDialog(Context context, int amount, String title) {
        int secondaryLayoutId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 150),
                StringDecoder2.decode(new byte[] {}, 20),
                getContext().getPackageName());
        int primaryLayoutId = getContext().getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 129),
                StringDecoder2.decode(new byte[] {}, 146),
                getContext().getPackageName());
        int layoutChoice = 0;

        // layoutType has to be set before a builder runs, because both the main and the secondary
        // builders branch on it.
        layoutType = PrefsHelper.getInt(
                StringDecoder.decodeString(new byte[] {}, 29),
                StringDecoder2.decode(new byte[] {}, 94), layoutChoice);

        Logger.info(StringDecoder2.decode(new byte[] {}, 101),
                StringDecoder.decodeString(new byte[] {}, 100) + layoutType
                        + StringDecoder2.decode(new byte[] {}, 151) + amount
                        + StringDecoder2.decode(new byte[] {}, 46) + secondaryLayoutId
                        + StringDecoder2.decode(new byte[] {}, 96) + primaryLayoutId);

        // Use the first layout resource that exists, else the built-in fallback layout
        if (primaryLayoutId > 0) {
            buildMainLayout(context, amount, title, primaryLayoutId);
        } else if (secondaryLayoutId > 0) {
            buildSecondaryLayout(context, amount, title, secondaryLayoutId);
        } else {
            buildFallbackLayout(context, amount, title);
        }
    }

    /**
     * Builds a centered, wrap-content dialog from a layout found by name. Unlike the other
     * builders, it calls setContentView first and then finds its views through the dialog, and it
     * does not call applyWindowStyle.
     */
    public final void buildFallbackLayout(Context context, int amount, String title) {
        String packageName = context.getPackageName();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Centered gravity and WRAP_CONTENT size keep this dialog at the size of its content
        // rather than full screen.
        dialogWindow.setGravity(Gravity.CENTER);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        int layoutId = context.getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 244),
                StringDecoder2.decode(new byte[] {}, 248),
                packageName);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) inflater.inflate(layoutId, null);
        // This view comes from the generated R class, not a by-name lookup, and receives fixed
        // text.
        TextView contentView = (TextView) rootView.findViewById(R.id.txt_kfdh);
        contentView.setText(StringDecoder2.decode(new byte[] {}, 141));
        // The findViewById calls on the dialog below search the window content, so they find views
        // only after this call.
        setContentView(rootView);
        // The window background is a drawable resource found by name, replacing the transparent
        // background the other builders set.
        getWindow().setBackgroundDrawableResource(
                context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 199),
                        StringDecoder2.decode(new byte[] {}, 2),
                        packageName));

        if (amount > 0) {
            DecimalFormat decimalFormat =
                    new DecimalFormat(StringDecoder.decodeString(new byte[] {}, 202));
            TextView amountText = (TextView) findViewById(
                    context.getResources().getIdentifier(
                            StringDecoder.decodeString(new byte[] {}, 136),
                            StringDecoder.decodeString(new byte[] {}, 204),
                            context.getPackageName()));
            if (amountText != null) {
                // As in the other builders, the amount is divided by 100, so 250 becomes 2.50
                // before formatting; here the fixed text follows the number.
                String formattedAmount = decimalFormat.format(amount / 100.0D);
                amountText.setText(formattedAmount + StringDecoder2.decode(new byte[] {}, 193));
            }
        }
        // The title is set only when it is non-empty. The marquee and focus setup follows the same
        // approach as in buildMainLayout, without a click handler.
        if (title.length() > 0) {
            TextView titleText = (TextView) findViewById(
                    context.getResources().getIdentifier(
                            StringDecoder.decodeString(new byte[] {}, 99),
                            StringDecoder2.decode(new byte[] {}, 190),
                            context.getPackageName()));
            if (titleText != null) {
                titleText.setHorizontallyScrolling(true);
                titleText.setMarqueeRepeatLimit(-1);
                titleText.setClickable(true);
                titleText.setFocusableInTouchMode(true);
                titleText.requestFocus();
                titleText.setText(title);
            }
        }
        // These are the only assignments of the progress views, which is why setProgress works
        // only after this builder.
        progressText =
                (TextView) findViewById(context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 164),
                        StringDecoder2.decode(new byte[] {}, 181), context.getPackageName()));
        progressIcon =
                (ImageView) findViewById(context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 155),
                        StringDecoder.decodeString(new byte[] {}, 89), context.getPackageName()));
        // A local variable, so the closeButton field stays null in this layout.
        ImageView closeButton =
                (ImageView) findViewById(context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 48),
                        StringDecoder.decodeString(new byte[] {}, 246), context.getPackageName()));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Each option calls its listener directly when tapped, and there is no separate confirm
        // step.
        leftButton =
                findViewById(context.getResources().getIdentifier(
                        StringDecoder.decodeString(new byte[] {}, 63),
                        StringDecoder2.decode(new byte[] {}, 137), context.getPackageName()));
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
        }
        // Both options start hidden. setLeftListener and setRightListener make them visible again
        // once a non-null listener is given.
        leftButton.setVisibility(View.GONE);
        rightButton =
                findViewById(context.getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 7),
                        StringDecoder2.decode(new byte[] {}, 92), context.getPackageName()));
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });
        }
        rightButton.setVisibility(View.GONE);
        // headerText is assigned only here, so setTitle updates a view only in this layout.
        headerText = findViewById(context.getResources().getIdentifier(
                StringDecoder.decodeString(new byte[] {}, 143),
                StringDecoder2.decode(new byte[] {}, 232), context.getPackageName()));
    }

    /**
     * Shared by the main and secondary builders after they set content. It dims what lies behind
     * at half strength, removes decor padding so the layout reaches the window edges, and uses a
     * transparent background so only the inflated views are drawn.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // -1 is MATCH_PARENT for both width and height, so the window covers the whole screen.
            window.setLayout(-1, -1);
            window.setDimAmount(0.5f);
        }
    }

    public void setRightListener(View.OnClickListener listener) {
        // 8 is View.GONE and 0 is View.VISIBLE, so passing null hides the option and a listener
        // shows it.
        int visibility = listener == null ? 8 : 0;
        rightButton.setVisibility(visibility);
        rightListener = listener;
    }

    /**
     * In the main layout, hiding the left option does not change leftSelected, so confirm can
     * still route to the left listener slot.
     */
    public void setLeftListener(View.OnClickListener listener) {
        int visibility = listener == null ? 8 : 0;
        leftButton.setVisibility(visibility);
        leftListener = listener;
    }

    /**
     * Inflates the layout with two stacked button rows and a header image above the content. Each
     * option calls its listener directly, and the content and image are sized by orientation.
     */
    public final void buildSecondaryLayout(Context context, int amount, String title, int layoutResId) {
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        int contentId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 250),
                StringDecoder2.decode(new byte[] {}, 141),
                getContext().getPackageName());
        int bottomImageId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 60),
                StringDecoder.decodeString(new byte[] {}, 99),
                getContext().getPackageName());
        contentLayout = dialogLayout.findViewById(contentId);
        bottomImage = dialogLayout.findViewById(bottomImageId);
        titleText =
                dialogLayout.findViewById(getContext().getResources().getIdentifier(
                        StringDecoder2.decode(new byte[] {}, 37),
                        StringDecoder2.decode(new byte[] {}, 3), getContext().getPackageName()));
        amountText =
                dialogLayout.findViewById(getContext().getResources().getIdentifier(
                        StringDecoder.decodeString(new byte[] {}, 44),
                        StringDecoder2.decode(new byte[] {}, 62), getContext().getPackageName()));
        leftButton =
                dialogLayout.findViewById(getContext().getResources().getIdentifier(
                        StringDecoder.decodeString(new byte[] {}, 43),
                        StringDecoder2.decode(new byte[] {}, 35), getContext().getPackageName()));
        rightButton =
                dialogLayout.findViewById(getContext().getResources().getIdentifier(
                        StringDecoder.decodeString(new byte[] {}, 153),
                        StringDecoder.decodeString(new byte[] {}, 175), getContext().getPackageName()));
        closeButton =
                dialogLayout.findViewById(getContext().getResources().getIdentifier(
                        StringDecoder.decodeString(new byte[] {}, 145),
                        StringDecoder.decodeString(new byte[] {}, 123), getContext().getPackageName()));
        // The row ids are kept in fields so they can be used in the BELOW rules that follow.
        topViewId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 253),
                StringDecoder2.decode(new byte[] {}, 21),
                getContext().getPackageName());
        bottomViewId = getContext().getResources().getIdentifier(
                StringDecoder2.decode(new byte[] {}, 130),
                StringDecoder.decodeString(new byte[] {}, 38),
                getContext().getPackageName());
        // secondaryButtonLayout is looked up by topViewId and primaryButtonLayout by bottomViewId,
        // and the branch below depends on that pairing.
        secondaryButtonLayout = dialogLayout.findViewById(topViewId);
        primaryButtonLayout = dialogLayout.findViewById(bottomViewId);
        // Place one button row below the other depending on the stored layout type
        if (layoutType == 0) {
            // With type 0 the row found by bottomViewId is placed 10dp below the one found by
            // topViewId; type 1 reverses the order. Any other value keeps the XML placement.
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, topViewId);
            params.topMargin = DensityUtil2.dpToPx(context, 10);
            primaryButtonLayout.setLayoutParams(params);
        } else if (layoutType == 1) {
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, bottomViewId);
            params.topMargin = DensityUtil2.dpToPx(context, 10);
            secondaryButtonLayout.setLayoutParams(params);
        }

        // Same hundredths conversion as the other builders, with the fixed text placed after the
        // number.
        if (amount > 0) {
            DecimalFormat decimalFormatMoney = new DecimalFormat(StringDecoder.decodeString(new byte[] {}, 11));
            if (amountText != null) {
                String amountFormatted = decimalFormatMoney.format(amount / 100.0D);
                amountText.setText(amountFormatted + StringDecoder.decodeString(new byte[] {}, 227));
            }
        }
        // Same title handling as buildMainLayout, including the tap that asks for focus again.
        if (title.length() > 0 && titleText != null) {
            titleText.setText(title);
            titleText.setHorizontallyScrolling(true);
            titleText.setMarqueeRepeatLimit(-1);
            titleText.setClickable(true);
            titleText.setFocusableInTouchMode(true);
            titleText.requestFocus();
            titleText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleText.setClickable(true);
                    titleText.setFocusableInTouchMode(true);
                    titleText.requestFocus();
                }
            });
        }

        // Close only dismisses the dialog and does not call either listener.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Option taps go straight to their listener with no selection step, so leftSelected is not
        // used in this layout.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int contentTopMargin = DensityUtil2.dpToPx(getContext(), 60);
        int defaultHeight = DensityUtil2.dpToPx(getContext(), 350);
        Logger.info(StringDecoder2.decode(new byte[] {}, 192),
                StringDecoder.decodeString(new byte[] {}, 136) + defaultHeight
                        + StringDecoder2.decode(new byte[] {}, 197) + screenWidth
                        + StringDecoder2.decode(new byte[] {}, 10) + screenHeight);
        // Landscape sizes the content from its height so it fits the short side of the screen.
        // Portrait uses full width minus side margins and a fixed height.
        if (screenWidth > screenHeight) {
            // Uses the smaller of 350dp and the screen height. For example, at density 2, 700px
            // against a 720px screen gives 700.
            int targetHeight = defaultHeight > screenHeight ? screenHeight : defaultHeight;
            // The content is square-ish, sized from targetHeight minus the 60dp top margin, with
            // the height another 10dp shorter. At density 2 this gives 580px by 560px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(targetHeight - contentTopMargin,
                    targetHeight - contentTopMargin - DensityUtil2.dpToPx(getContext(), 10));
            // A negative bottom margin equal to the 60dp top margin moves the centered content
            // downward to leave room for the image above it.
            layoutParams.bottomMargin = contentTopMargin * -1;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);
            Logger.info(StringDecoder.decodeString(new byte[] {}, 193),
                    StringDecoder2.decode(new byte[] {}, 92) + targetHeight);
            Logger.info(StringDecoder2.decode(new byte[] {}, 187),
                    StringDecoder2.decode(new byte[] {}, 15) + contentTopMargin);
            // The image width is targetHeight minus 70dp on each side and its height is the 60dp
            // margin, so at density 2 this gives 700 - 280 = 420px by 120px.
            int imageMargin = DensityUtil2.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams imageLayoutParams =
                    new RelativeLayout.LayoutParams(targetHeight - (imageMargin * 2), contentTopMargin);
            // The negative bottom margin makes the image overlap the top of the content it sits
            // above.
            imageLayoutParams.bottomMargin = DensityUtil2.dpToPx(getContext(), -34);

            imageLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 10);
            imageLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(imageLayoutParams);
            // The close button is a 40dp square placed to the right of the image and nudged down
            // 18dp.
            int iconSize = DensityUtil2.dpToPx(getContext(), 40);
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, bottomImageId);
            closeLayoutParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10);
            closeLayoutParams.topMargin = DensityUtil2.dpToPx(getContext(), 18);
            closeButton.setLayoutParams(closeLayoutParams);
        } else {
            // Portrait: the content fills the width minus 30dp on each side and is 350dp tall,
            // centered.
            int leftRightMargin = DensityUtil2.dpToPx(getContext(), 30);
            RelativeLayout.LayoutParams contentLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight);
            contentLayoutParams.rightMargin = leftRightMargin;
            contentLayoutParams.leftMargin = leftRightMargin;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(contentLayoutParams);
            // The image spans the width minus 70dp on each side, is 60dp tall, and overlaps the
            // content by 22dp through its negative bottom margin.
            int imageLeftRightMargin = DensityUtil2.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams imageLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentTopMargin);
            imageLayoutParams.rightMargin = imageLeftRightMargin;
            imageLayoutParams.leftMargin = imageLeftRightMargin;
            imageLayoutParams.bottomMargin = DensityUtil2.dpToPx(getContext(), -22);
            imageLayoutParams.addRule(RelativeLayout.ABOVE, contentId);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(imageLayoutParams);
        }
        // As in buildMainLayout, the feature request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * progress is a fraction. It is shown only when above zero and only when the fallback builder
     * found both progress views.
     */
    public void setProgress(float progress) {
        if (progress > 0.0f && progressText != null && progressIcon != null) {
            // The percentage is truncated, not rounded, so 0.456 shows as 45. Values above 1 give
            // percentages above 100.
            progressText.setText(
                    StringDecoder2.decode(new byte[] {}, 232) + ((int) (progress * 100.0f)) + StringDecoder.decodeString(new byte[] {}, 50));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the window title behavior: the text goes into headerText when it is non-empty and
     * that view exists, and otherwise the call has no effect.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && headerText != null) {
            headerText.setText(title);
        }
    }
}
