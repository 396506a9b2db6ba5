/*
 * Runnable whose only state is the AdRunnable passed to its constructor, kept in task; run is
 * native.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;

public class AdRunnableTask implements Runnable{

    public final AdRunnable task;

    // native 初始化
    static {
        egRvJ.classesInit0(497);
    }

    public AdRunnableTask(AdRunnable task){
        this.task = task;
    }

    @Override
    public native void run();
}
