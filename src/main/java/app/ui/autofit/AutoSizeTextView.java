/*
 * Shrinks the font so the text fits the width found in the last layout pass, within a pixel range
 * taken from dp defaults or XML attributes. onMeasure stores the width left after the margin. Each
 * onDraw sums character widths, scales the size proportionally, clamps it and applies it before
 * drawing. The setters only change fields, which take effect on the next measure or draw.
 */
package app.ui.autofit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dw.ttdezbj.vivo.R;

import app.config.assets.Logger;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.util.DensityUtil2;

/**
 * TextView that auto resize text to match the view size
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    private float minTextSize = 4f;

    private float maxTextSize = 10;

    private float margin = 6f;

    /**
     * Pixels left for text after the margin; stays 0 until onMeasure runs.
     */
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * XML values override the dp defaults; getDimension indexes follow the attribute array order,
     * so 0 is margin, 1 the maximum and 2 the minimum.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = DensityUtil2.dpToPx(context, 8);
        maxTextSize = DensityUtil2.dpToPx(context, 14);
        margin = DensityUtil2.dpToPx(context, 6);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.autoSizeMargin, R.attr.autoSizeMaxTextSize,
                            R.attr.autoSizeMinTextSize});

            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            margin = a.getDimension(0, margin);

            a.recycle();
        }
    }

    /**
     * Each character's width is rounded up before summing, so widths 3.2 and 4.0 give 8; null or
     * empty text gives 0.
     */
    public int measureTextWidth(Paint p, String s) {
        int len = 0;
        if (s != null && s.length() > 0) {
            int stringLen = s.length();
            float[] widths = new float[stringLen];
            p.getTextWidths(s, widths);
            int textWidth = 0;
            for (int i = 0; i < stringLen; i++) {
                textWidth += (int) Math.ceil(widths[i]);
            }
            len = textWidth;
        }
        return len;
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        float availableWidth = this.availableWidth;

        // textWidth / textSize is width per pixel of font size, so size 40 with width 300 and 150
        // available becomes 20. Text that already fits keeps its current size and is only capped
        // below.
        if (textWidth > availableWidth) {
            float newSize = (availableWidth / (textWidth / textSize));
            textSize = newSize;
        }
        // The minimum beats fitting, so text at the floor can still overflow; the maximum is
        // checked last and wins if the limits overlap.
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger.warn(StringDecoder.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 48) + textSize);
        Logger.warn(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 56) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size, not the measured width, truncated to int: a 300 px spec with an 18
        // px margin leaves 282.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }
}
