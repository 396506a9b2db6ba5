/*
 * Click listener that fixes a RewardAdState, the ad's AdRequest and a reportEnabled flag at
 * construction; onClick is native and handles each click.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.View;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

/**
 * 广告视图点击监听器
 */
public class ViewClickListener implements View.OnClickListener {

    public final RewardAdState handler;
    public final AdRequest adParam;
    /**
     * Final, so the flag cannot change for a given listener; a different setting needs a new
     * listener attached to the view.
     */
    public final boolean reportEnabled;

    // native 初始化
    static {
        egRvJ.classesInit0(519);
    }

    public ViewClickListener(RewardAdState handler, AdRequest adParam, boolean reportEnabled){
        this.handler = handler;
        this.adParam = adParam;
        this.reportEnabled = reportEnabled;
    }

    @Override
    public native void onClick(View v);
}
