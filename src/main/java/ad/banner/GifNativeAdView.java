/*
 * Shows a native ad in a wide GIF-backed banner. initViews inflates the layout, finds the media
 * container, close button, button row and background, loads the animated background with Glide,
 * and registers the content and media views with the inherited binder and childViews. adjustLayout
 * sizes the view to a 6:1 box whose height depends on the layout style, and widens the host
 * container fetched from AdManager when it is narrower, keeping the old width in savedWidth. close
 * puts that width back before the base close runs. addContent and addImage fill the media
 * container.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dw.ttdezbj.vivo.R;
import com.widget.AdMediaView;

import app.util.DensityUtil2;
import ad.bridge.AdManager;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;
import app.ui.layer.BaseAdView;
import app.security.decode.StringDecoder;
import adsdk.base.core.text.codec.TextDecoder;

//GIF原生广告展示类
public class GifNativeAdView extends BaseAdView {
    public AdMediaView mediaContainer;
    public ImageView closeButton;
    /**
     * Container width from before adjustLayout widened it; it stays 0 when no widening happened.
     */
    public int savedWidth;
    public View contentView;
    public ImageView gifBackground;

    public GifNativeAdView(@NonNull Context context, NativeAdItem nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void close() {
        ViewGroup container = AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 190));
        // Only a positive saved width is written back, so a container that adjustLayout never
        // widened keeps its current size.
        if (container != null && savedWidth > 0) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = savedWidth;
            container.setLayoutParams(params);
        }
        // The base close runs only after the container width has been restored.
        super.close();
    }

    @Override
    public boolean adjustLayout() {
        // Styles 7 and 8 give taller banners; any other value keeps the 50 dp default with the
        // close button's own height.
        int styleType = AdUtils.getLayoutStyle();

        int height = DensityUtil2.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams closeParams = closeButton.getLayoutParams();
        // Example: style 7 gives an 80 dp height, a 20 dp close button and a 480 dp width; style 8
        // gives 100 dp, 20 dp and 600 dp.
        if (styleType == 7) {
            height = DensityUtil2.dpToPx(getContext(), 80);
            closeParams.height = height / 4;
            closeButton.setLayoutParams(closeParams);
        } else if (styleType == 8) {
            height = DensityUtil2.dpToPx(getContext(), 100);
            closeParams.height = height / 5;
            closeButton.setLayoutParams(closeParams);
        }

        // Width is always six times the height, so the default 50 dp banner is 300 dp wide.
        int width = height * 6;
        FrameLayout.LayoutParams selfParams = new FrameLayout.LayoutParams(width, height);
        selfParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(selfParams);

        ViewGroup.LayoutParams bgParams = gifBackground.getLayoutParams();
        bgParams.width = width;
        bgParams.height = height;
        gifBackground.setLayoutParams(bgParams);

        ViewGroup container = AdManager.getInstance().getContainer(TextDecoder.decodeString(new byte[]{}, 78));
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            int containerWidth = containerParams.width;
            // The container is only ever widened, never narrowed, and its previous width is
            // recorded so close can undo the change.
            if (width > containerWidth) {
                savedWidth = containerWidth;
                containerParams.width = width;
                container.setLayoutParams(containerParams);
            }
        }
        return true;
    }

    @Override
    public void addContent(View mediaView) {
        // The media fills the container, whose 16:10 ratio is set in initViews.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediaContainer.addView(mediaView, params);
    }

    @Override
    public void initViews() {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.epo, null);
        addView(contentView);

        mediaContainer = contentView.findViewById(R.id.nn1);
        closeButton = contentView.findViewById(R.id.s6g);
        LinearLayout buttonRow = contentView.findViewById(R.id.fgs);
        gifBackground = contentView.findViewById(R.id.gut);

        // 使用 ViewBinder 绑定媒体区与按钮区
        ViewBinder.Builder vb = new ViewBinder.Builder(contentView);
        vb.bindMedia(R.id.nn1);
        vb.bindButtons(R.id.fgs);
        binder = vb;

        // 横向 GIF 样式的媒体容器：16:10
        mediaContainer.setAspectRatio(16 / 10f);
        mediaContainer.setCornerRadius(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBackground);

        styleButtonRow(buttonRow);

        // Both the inflated root and the media container are added to the inherited childViews
        // list.
        childViews.add(contentView);
        childViews.add(mediaContainer);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 4);
    }

    @Override
    public void addImage(Bitmap img) {
        ImageView mediaView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's proportions; the view wraps its width and fills the
        // container's height.
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaView.setImageBitmap(img);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mediaContainer.addView(mediaView, params);
    }

}
