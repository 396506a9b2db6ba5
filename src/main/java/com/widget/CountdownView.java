/*
 * Counts down whole seconds in a TextView by reposting one Runnable through the view's own message
 * queue. setCountdownSeconds cancels any earlier run, then spreads durationMillis evenly over the
 * steps.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left of a countdown, one less at each step, down to 0; the steps share the
 * duration set.
 */
public class CountdownView extends TextView {

    private long durationMillis = 1000;
    private long stepMillis;
    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(secondsLeft));
            if (secondsLeft > 0) {
                secondsLeft--;
                postDelayed(this, stepMillis);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setCountdownSeconds(long seconds) {
        removeCallbacks(tick);
        secondsLeft = seconds;
        // For example, 5 seconds over the default 1000 ms gives a 200 ms step. With 0 seconds the
        // step is the whole duration, and the division by zero is avoided.
        stepMillis = seconds > 0 ? durationMillis / seconds : durationMillis;
        // Running tick immediately shows the starting number at once. The displayed value then
        // drops by one every step until "0" stays on screen.
        tick.run();
    }
}
