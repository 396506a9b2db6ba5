/*
 * Builds a horizontal ad widget that pairs a fixed-size icon image with an optional two-line text
 * label, and reports taps to a registered callback as an app-download click event. The
 * two-argument constructor first runs the three-argument one, which installs the click listener,
 * and then creates the icon, the label container and the label text. Callers register a listener
 * with setDownloadListener and call updateLabel with ad data, which either fills in the label or
 * hides it.
 */
package com.vivo.mobilead.unified.base.view.icon;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.config.BaseAdButton;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdJumpUtils;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * icon图标组件
 */
public class AdIconView extends BaseAdButton implements S4View {


    private String encodedStringA = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x90); 
private String encodedStringB = StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x9b);
private String encodedStringC = StringDecoderB.decode(new byte[]{}, 0x1c);
    public AdIconView(Context context) {
        this(context, null);
    }


    private ViewGroup labelContainer;
    private TextView labelText;

    private ImageView iconImage;
    private AdCallback downloadListener;

    /**
     * The three-argument constructor runs first, so the click listener is in place before the
     * children are added; the one-argument constructor also reaches here, with null attributes.
     */
    public AdIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

        setOrientation(LinearLayout.HORIZONTAL);

        // 初始化素材图片
        iconImage = new ImageView(context);
        iconImage.setBackground(new BitmapDrawable(context.getResources(), AssetBitmapLoader.loadBitmap(context, StringDecoderB.decode(new byte[]{}, 0xf0))));

        // 配置图片的布局参数
        LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60)); // 设置宽度52dp，高度60dp
        // The icon is a fixed 52 by 60 dp; the label container uses the same 60 dp height so both
        // sit level in the row.
        addView(iconImage, iconImageParams);


        FrameLayout adLabelText = new FrameLayout(context);
        // A 6 dp right padding keeps the label text off the container's right edge.
        adLabelText.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
        labelContainer = adLabelText;
        adLabelText.setBackground(new BitmapDrawable(context.getResources(), AssetBitmapLoader.loadBitmap(context, StringDecoderB.decode(new byte[]{}, 0xf7))));
        // 配置文本容器的布局参数
        addView(adLabelText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60)));

        labelText = new TextView(context);
        labelText.setTextColor(ColorUtils.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 0x5b)));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelText.setGravity(Gravity.CENTER_VERTICAL);
        // The 36 dp width cap and the fixed two lines make longer descriptions wrap into a compact
        // block beside the icon.
        labelText.setMaxWidth(DensityUtils.dip2px(context, 36));
        labelText.setLines(2);
        FrameLayout.LayoutParams textparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textparams.gravity = Gravity.CENTER;
        adLabelText.addView(labelText, textparams);
    }

    public AdIconView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are dropped while no listener is registered.
                if(downloadListener != null) {
                    // The event combines the position id, ad type and size fields inherited from
                    // the base class with the app-download type key, and is tied to the tapped
                    // view.
                    com.vivo.mobilead.model.AdConfig clickEvent = com.vivo.mobilead.model.AdConfig.create(
                            positionId,
                            adType,
                            width,height,true, RequestConfig.AdTypeKey.AD_APPDOWNLOAD).withView(view);
                    downloadListener.onAdClick(view, clickEvent);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setDownloadListener(AdCallback listener) {
        this.downloadListener = listener;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        iconImage.setScaleType(scaleType);
    }

    /**
     * The bid description is shown only on a vivo device, for non-null ad data that is not full
     * screen, video or draw type, whose app is not installed and whose bid config is non-null and
     * allowed; every other case hides both the container and the text. For example, a full-screen
     * ad skips the install check, leaves the label empty and so hides it.
     */
    public void updateLabel(AdData adData, Context context) {
        if (SystemUtils.isVivoPhone()) {
            if (adData != null) {
                String showLabel = "";
                boolean isInstalled = false;
                if (!adData.isFullScreen() && !adData.isVideoType()) {
                    AdDetail adDetail = adData.getAppItem();
                    // A missing app detail is checked as an empty package name.
                    isInstalled = AdJumpUtils.isPackageInstalled(context, adDetail == null ? "" : adDetail.getContent());
                }
                if (!isInstalled && !adData.isFullScreen() && !adData.isVideoType() && !adData.isDrawAd()) {
                    AdConfig adConfig = adData.getBidParams();
                    if (AdInfoUtils.isVivoPhoneAllowed(adConfig) && adConfig != null) {
                        showLabel = adConfig.getDescription();
                    }
                }

                // An empty or null description hides the label in the same way as a failed
                // condition.
                if (!TextUtils.isEmpty(showLabel)) {
                    labelText.setText(showLabel);
                } else {
                    labelContainer.setVisibility(View.GONE);
                    labelText.setVisibility(View.GONE);
                }
            } else {
                labelContainer.setVisibility(View.GONE);
                labelText.setVisibility(View.GONE);
            }
        } else {
            labelContainer.setVisibility(View.GONE);
            labelText.setVisibility(View.GONE);
        }
    }
}
