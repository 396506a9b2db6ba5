/*
 * Wraps Android's CountDownTimer for a CountdownView. The timer calls onTick once per interval and
 * onFinish once at the end, and both are declared native.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import com.widget.CountdownView;

import android.os.CountDownTimer;
import android.support.util.egRvJ;

public class CountdownTimerTask extends CountDownTimer {
    public final CountdownView host;

    static {
        egRvJ.classes2Init0(110);
    }

    public CountdownTimerTask(CountdownView host, long millisInFuture, long countDownInterval) {
        // The superclass constructor must run first; it fixes the total duration and tick interval
        // in milliseconds.
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();
}
