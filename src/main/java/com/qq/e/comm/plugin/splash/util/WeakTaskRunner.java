/*
 * A Runnable that resumes a CountdownTimer, held only weakly so a queued run doesn't keep it
 * reachable. If the timer has been collected, run does nothing.
 */
package com.qq.e.comm.plugin.splash.util;

import app.util.CountdownTimer;

import java.lang.ref.WeakReference;

public class WeakTaskRunner implements Runnable {

    public WeakReference<CountdownTimer> targetRef;


    public WeakTaskRunner(CountdownTimer timer) {

        this.targetRef = new WeakReference<CountdownTimer>(timer);
    }


    @Override
    public void run() {

        CountdownTimer timer = targetRef.get();
        if (timer != null) {
            timer.resume();
        }
    }

}
