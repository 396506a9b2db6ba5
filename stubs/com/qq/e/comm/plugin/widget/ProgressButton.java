/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the download button of an ad, a
 * frame around a text whose background fills with the download progress. Config collects its
 * texts, colours and sizes; setRendererInfo applies them.
 */
package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.response.AdData2;

public class ProgressButton extends FrameLayout {

    private final TextView text;
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ProgressButton(Context context, TextView text) {
        super(context);
        this.text = text == null ? new TextView(context) : text;
        this.text.setGravity(Gravity.CENTER);
        addView(this.text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setIdleProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setRendererInfo(Config config) {
        text.setText(config.params != null && config.params.length > 0 ? config.params[0] : "");
        text.setTextColor(config.textColor);
        if (config.textSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(config.radius);
        if (config.colors != null && config.colors.length > 1) {
            background.setColors(config.colors);
        } else {
            background.setColor(config.backgroundColor);
        }
        setBackground(background);
        progressPaint.setColor(config.progressBarBackgroundColor);
        setIdleProgress(config.idleProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
        }
    }

    /** What the button shows: texts (params[0] is the button's text), colours, sizes and the ad. */
    public static class Config {
        String[] params;
        AdData2 ad;
        int textColor = 0xffffffff;
        int progressTextColor = 0xffffffff;
        float textSize;
        int radius;
        int backgroundColor = 0xff3185fc;
        int[] colors;
        int progressBarBackgroundColor = 0x33ffffff;
        int textWeight;
        float idleProgress;

        public void setParams(String[] params) {
            this.params = params;
        }

        public void setAdData(AdData2 ad) {
            this.ad = ad;
        }

        public void setTextColor(int color) {
            textColor = color;
        }

        public void setProgressTextColor(int color) {
            progressTextColor = color;
        }

        public void setTextSize(Object size) {
            textSize = size instanceof Number ? ((Number) size).floatValue() : parse(size);
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        public void setColors(Object[] values) {
            colors = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                colors[i] = values[i] instanceof Number ? ((Number) values[i]).intValue() : 0;
            }
        }

        public void setProgressBarBackgroundColor(int color) {
            progressBarBackgroundColor = color;
        }

        public void setTextWeight(Object weight) {
            textWeight = (int) (weight instanceof Number ? ((Number) weight).floatValue() : parse(weight));
        }

        public void setIdleProgress(float progress) {
            idleProgress = progress;
        }

        private static float parse(Object value) {
            try {
                return Float.parseFloat(String.valueOf(value));
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
    }
}
