/*
 * A FrameLayout that stacks a full-size image view under a transparent, centred text view and can
 * clip both to a rectangle with separate corner radii. It meets the virtual-view IView contract by
 * forwarding the com* measure and layout calls to the standard View methods. The four radius
 * setters store values that draw reads on each frame. When all four are zero, drawing is not
 * clipped. The other setters forward to the text or image child, so callers style the composite
 * without reaching its children.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.security.decode.StringDecoder2;

public class RoundedTextImageView extends FrameLayout implements IView {

    /**
     * Used as pixel radii in the clip path. Zero on all four corners turns clipping off.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * clipPath and clipRect are reset and reused on every draw instead of being allocated per
     * frame.
     */
    private Path clipPath = new Path();

    private RectF clipRect = new RectF();

    private NativeImageImp imageView;
    private TextView textView;

    /**
     * The image is added first, so the text view draws over it. setWillNotDraw(false) makes sure
     * this group's overridden draw runs, because FrameLayout skips its own drawing by default.
     */
    public RoundedTextImageView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lpText = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpText.gravity = Gravity.CENTER;
        addView(textView, lpText);
        setWillNotDraw(false);
    }

    /**
     * Passes the bytes and the file unchanged to the image child's decode2Src.
     */
    public void decodeImage(byte[] data, File file) {
        imageView.decode2Src(data, file);
    }

    /**
     * The third and fourth arguments reach View.layout as the right and bottom edges.
     */
    @Override
    public void comLayout(int left, int top, int width, int height) {
        layout(left, top, width, height);
    }

    /**
     * The clip covers the measured size. The radii array lists x/y pairs clockwise from the top
     * left (top left, top right, bottom right, bottom left), which is the order Path.addRoundRect
     * expects. Any exception is logged as a warning with its message and is not rethrown.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius == 0 && topRightRadius == 0
                    && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
        } catch (Exception e) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 41), "" + e.getMessage());
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The corner setters only store the value and do not invalidate, so a new radius shows on the
     * next draw.
     */
    public void setBorderBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    public void setBorderTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }

    public void setBorderTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setEllipsize(TextUtils.TruncateAt textUtilsTruncateAt) {
        textView.setEllipsize(textUtilsTruncateAt);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setLines(int linesValue) {
        textView.setLines(linesValue);
    }

    public void setMaxEms(int maxEmsValue) {
        textView.setMaxEms(maxEmsValue);
    }

    public void setMaxHeight(int maxHeightValue) {
        textView.setMaxHeight(maxHeightValue);
    }

    public void setMaxLines(int maxLinesValue) {
        textView.setLines(maxLinesValue);
    }

    public void setMaxWidth(int maxWidthValue) {
        textView.setMaxWidth(maxWidthValue);
    }

    public void setPaintFlags(int paintFlagsValue) {
        textView.setPaintFlags(paintFlagsValue);
    }

    /**
     * Sets the image child's bitmap; setTvBg colours the text child's background instead.
     */
    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Replaces the FIT_XY scale type set in the constructor.
     */
    public void setScaleType(ImageView.ScaleType valueFitXy) {
        imageView.setScaleType(valueFitXy);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setTextColor(int textColorValue) {
        textView.setTextColor(textColorValue);
    }

    public void setTvBg(int pic_bg) {
        textView.setBackgroundColor(pic_bg);
    }

    /**
     * unit is one of the TypedValue complex unit constants that TextView.setTextSize takes.
     */
    public void setTextSizeWithUnit(int unit, float textSizeValue) {
        textView.setTextSize(unit, textSizeValue);
    }

    /**
     * Passes the typeface first and the style flags second, as TextView.setTypeface takes them.
     */
    public void setTextStyle(Typeface textStyleValue, int typefaceValue) {
        textView.setTypeface(textStyleValue, typefaceValue);
    }

    /**
     * Passes the added spacing first and the multiplier second, in TextView.setLineSpacing's
     * order.
     */
    public void setLineSpacingValues(float lineSpaceAdd, float lineSpaceMulti) {
        textView.setLineSpacing(lineSpaceAdd, lineSpaceMulti);
    }
}
