/*
 * Shows a native ad whose geometry comes from a JSON asset. initViews builds the views in code: a
 * root frame holding a media frame, a cover overlay and a label TextView, plus a horizontal button
 * row that is not yet attached. It gives them ids and binds the label, media and buttons.
 * adjustLayout reads the asset and places the cover, label and media boxes. It sizes this view to
 * the rectangle enclosing all three, then hangs the button row on the media frame's bottom-right
 * corner. addContent and addImage put centred, full-size media into the media frame.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw.ttdezbj.vivo.R;

import app.config.assets.Logger;
import ad.platform.bridge.nativeitem.NativeAdItem;
import ad.platform.bridge.nativeitem.ViewBinder;
import app.ui.layer.BaseAdView;
import app.security.decode.StringDecoder;
import adsdk.base.core.text.codec.TextDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeFrameAdView extends BaseAdView {
    /**
     * Holds the ad media and, once adjustLayout has run, the button row.
     */
    public FrameLayout mediaFrame;
    /**
     * Cover view; stays transparent unless the JSON supplies a usable color.
     */
    public View overlayView;
    public TextView labelView;
    public FrameLayout rootFrame;
    public LinearLayout buttonRow;

    public NativeFrameAdView(@NonNull Context context, NativeAdItem nativeAd) {
        super(context, nativeAd);
        // Logs the ad item this view is built for.
        Logger.info(TextDecoder.decodeString(new byte[]{}, 156), TextDecoder.decodeString(new byte[]{}, 252) + nativeAd);
    }

    // 按 JSON 配置计算封面、标签与媒体区的位置和大小，整体取三者的外接矩形
    @Override
    public boolean adjustLayout() {
        // Asset text that is not valid JSON throws JSONException, which skips all positioning. The
        // button row is still attached afterwards.
        try {
            String content = AdUtils.loadAsset(StringDecoder.decode(new byte[]{}, 184));
            JSONObject json = new JSONObject(content);

            Logger.info(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 21) + content);
            // optJSONObject and optJSONArray return null for a missing key or the wrong type, and
            // the guard below checks for that.
            JSONObject layout = json.optJSONObject(TextDecoder.decodeString(new byte[]{}, 63));
            JSONArray views = json.optJSONArray(TextDecoder.decodeString(new byte[]{}, 68));
            // Positioning happens only with a layout object and at least one view entry; otherwise
            // the children keep their initViews sizes.
            if (views != null && views.length() > 0 && layout != null) {
                // This local JSON entry shadows the labelView field, which is why the TextView is
                // reached through this.labelView.
                JSONObject labelView = null;
                // Entry 0 describes the cover and the optional entry 1 the label; any further
                // entries are ignored.
                JSONObject coverView = views.optJSONObject(0);
                if (views.length() > 1) {
                    labelView = views.optJSONObject(1);
                    if (labelView != null) {
                        String labelColor = labelView.optString(StringDecoder.decode(new byte[]{}, 12));
                        // A color is applied only when it is non-empty and contains the expected
                        // marker; otherwise the transparent background set in initViews stays.
                        if (!TextUtils.isEmpty(labelColor) && labelColor.contains(StringDecoder.decode(new byte[]{}, 34))) {
                            this.labelView.setBackgroundColor(Color.parseColor(labelColor));
                        }
                    }
                }

                String coverColor = coverView.optString(TextDecoder.decodeString(new byte[]{}, 220));
                if (!TextUtils.isEmpty(coverColor) && coverColor.contains(TextDecoder.decodeString(new byte[]{}, 214))) {
                    this.overlayView.setBackgroundColor(Color.parseColor(coverColor));
                }

                // optInt yields 0 for a missing key, so absent values place a box at the origin
                // with zero size.
                int coverLeft = coverView.optInt(StringDecoder.decode(new byte[]{}, 137));
                int coverTop = coverView.optInt(TextDecoder.decodeString(new byte[]{}, 180));
                int coverWidth = coverView.optInt(TextDecoder.decodeString(new byte[]{}, 68));
                int coverHeight = coverView.optInt(TextDecoder.decodeString(new byte[]{}, 86));

                int coverRight = coverLeft + coverWidth;
                int coverBottom = coverTop + coverHeight;
                int labelLeft;
                int labelTop;
                int labelWidth;
                int labelHeight;
                int labelRight;
                int labelBottom;
                // Without a label entry the label copies the cover's rectangle, so it neither
                // changes the bounding box nor is left unsized.
                if (labelView != null) {
                    labelLeft = labelView.optInt(StringDecoder.decode(new byte[]{}, 111));
                    labelTop = labelView.optInt(StringDecoder.decode(new byte[]{}, 63));
                    labelWidth = labelView.optInt(TextDecoder.decodeString(new byte[]{}, 206));
                    labelHeight = labelView.optInt(StringDecoder.decode(new byte[]{}, 100));
                    labelRight = labelLeft + labelWidth;
                    labelBottom = labelTop + labelHeight;
                } else {
                    labelLeft = coverLeft;
                    labelTop = coverTop;
                    labelWidth = coverWidth;
                    labelHeight = coverHeight;
                    labelRight = coverRight;
                    labelBottom = coverBottom;
                }

                int mediaLeft = layout.optInt(StringDecoder.decode(new byte[]{}, 183));
                int mediaTop = layout.optInt(StringDecoder.decode(new byte[]{}, 19));
                int mediaWidth = layout.optInt(TextDecoder.decodeString(new byte[]{}, 119));
                int mediaHeight = layout.optInt(TextDecoder.decodeString(new byte[]{}, 76));
                int mediaRight = mediaLeft + mediaWidth;
                int mediaBottom = mediaTop + mediaHeight;


                // Bounding box of the three rectangles. Example: cover at (10,20) sized 100x50 and
                // no label, media at (0,30) sized 200x100. That gives left 0, top 20, right 200,
                // bottom 130, so a 200x110 box.
                int containerLeft = Math.min(Math.min(coverLeft, labelLeft), mediaLeft);
                int containerTop = Math.min(Math.min(coverTop, labelTop), mediaTop);
                int containerRight = Math.max(Math.max(coverRight, labelRight), mediaRight);
                int containerBottom = Math.max(Math.max(coverBottom, labelBottom), mediaBottom);
                int containerWidth = containerRight - containerLeft;
                int containerHeight = containerBottom - containerTop;

                // This view sits at the box's origin in its parent by way of margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                layoutParams.topMargin = containerTop;
                layoutParams.leftMargin = containerLeft;
                setLayoutParams(layoutParams);

                // Children are placed relative to this view, so the box origin is subtracted. In
                // the example, the cover's margins become left 10, top 0 and the media's left 0,
                // top 10.
                layoutParams = new FrameLayout.LayoutParams(coverWidth, coverHeight);
                layoutParams.topMargin = coverTop - containerTop;
                layoutParams.leftMargin = coverLeft - containerLeft;
                overlayView.setLayoutParams(layoutParams);
                layoutParams = new FrameLayout.LayoutParams(labelWidth, labelHeight);
                layoutParams.topMargin = labelTop - containerTop;
                layoutParams.leftMargin = labelLeft - containerLeft;
                this.labelView.setLayoutParams(layoutParams);
                layoutParams = new FrameLayout.LayoutParams(mediaWidth, mediaHeight);
                layoutParams.topMargin = mediaTop - containerTop;
                layoutParams.leftMargin = mediaLeft - containerLeft;
                mediaFrame.setLayoutParams(layoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The row is attached here rather than in initViews. addView refuses a child that already
        // has a parent, so this method can succeed only once per instance.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(buttonRow, buttonParams);
        styleButtonRow(buttonRow);

        // Registered after layout; labelView here is the TextView field, since the JSON local is
        // out of scope.
        childViews.add(overlayView);
        childViews.add(mediaFrame);
        childViews.add(labelView);
        return true;
    }

    @Override
    public void addContent(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaFrame.addView(mediaView, params);
    }

    @Override
    public void initViews() {
        // The button row is only created here; it joins the media frame in adjustLayout.
        mediaFrame = new FrameLayout(getContext());
        overlayView = new View(getContext());
        labelView = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        rootFrame.addView(mediaFrame);
        rootFrame.addView(overlayView);
        rootFrame.addView(labelView);
        // The root frame wraps its content, so its size follows the positioned children.
        addView(rootFrame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Ids are assigned before the binder is built. The bind calls below select these views by
        // id.
        mediaFrame.setId(R.id.nn1);
        overlayView.setId(R.id.els);
        labelView.setId(R.id.yxn);
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);
        buttonRow.setId(R.id.fgs);

        // 绑定标签、媒体区与按钮区
        ViewBinder.Builder vb = new ViewBinder.Builder(rootFrame);
        vb.bindLabel(R.id.yxn);
        vb.bindMedia(R.id.nn1);
        vb.bindButtons(R.id.fgs);
        binder = vb;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 32);
    }

    @Override
    public void addImage(Bitmap img) {
        ImageView mediaView = new ImageView(getContext());
        mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each image view added gets the same fixed id.
        mediaView.setId(R.id.avl);
        mediaView.setImageBitmap(img);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaFrame.addView(mediaView, params);
    }

}
