/*
 * Counts an overlay's display time down in seconds on its text. start sets the seconds left to the
 * maximum duration minus the start offset, then posts a one-second tick on the main looper. Each
 * tick lowers and shows the count until it reaches zero, and then finish stops the ticks and tells
 * the listener. pause, setActive(false) and destroy cancel the pending tick.
 */
package com.vivo.mobilead.unified.base.touch.widget;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.CountdownListener;

/**
 * The countdown of an overlay: once prepared and started it shows the seconds left of the ad's
 * display time, one a second, and tells its listener when they run out.
 */
public class CountdownView extends NativeText {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Zero is checked before lowering the count. With maxDuration 3 and no offset, the
            // text reads 3, 2, 1, 0 at seconds 0 to 3, and finish runs at second 4.
            if (remaining <= 0) {
                finish();
                return;
            }
            remaining--;
            refresh();
            handler.postDelayed(this, 1000);
        }
    };
    private int style;
    private boolean skippable;
    private boolean prepared;
    private boolean active = true;
    private boolean muted;
    private int maxDuration;
    private int startOffset;
    private int remaining;
    private CountdownListener listener;

    public CountdownView(VafContext context) {
        super(context);
    }

    /** Makes the countdown for a template's close area. */
    public static class Builder {
        private int style;
        private boolean skippable;

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public ViewBase build(VafContext context, ViewCache viewCache) {
            CountdownView view = new CountdownView(context);
            view.style = style;
            view.skippable = skippable;
            return view;
        }
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /** An inactive countdown stands still. */
    public void setActive(boolean active) {
        this.active = active;
        // Turning the countdown active again does not resume it; only a new start posts ticks.
        if (!active) {
            pause();
        }
    }

    /** Seconds of the display time already gone. */
    public void setProgress(int progress) {
        // This uses the maxDuration from the last start, so before any start it shows 0. It does
        // not post or cancel ticks.
        remaining = Math.max(0, maxDuration - progress);
        refresh();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void refresh() {
        setText(String.valueOf(remaining));
    }

    public void start(AdData adData, String positionId, BackUrlInfo backUrlInfo, int displayType, int maxDuration) {
        // Nothing changes unless setPrepared(true) was called and the countdown is active.
        if (!prepared || !active) {
            return;
        }
        this.maxDuration = maxDuration;
        // With maxDuration 5 and offset 2, this shows 3. An offset past the end clamps to 0, which
        // finishes on the first tick.
        remaining = Math.max(0, maxDuration - startOffset);
        refresh();
        // Dropping any pending tick first keeps a repeated start from running two tick chains that
        // would count down twice as fast.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void finish() {
        // Ticks stop before the listener is called, so no tick posted earlier can count on past
        // zero.
        pause();
        remaining = 0;
        refresh();
        if (listener != null) {
            listener.onCountdownFinish();
        }
    }

    public void destroy() {
        pause();
        // After the listener is cleared, a later finish only shows 0.
        listener = null;
    }
}
