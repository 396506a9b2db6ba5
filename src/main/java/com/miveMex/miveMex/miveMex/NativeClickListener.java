/*
 * Click handler that binds a NativeAgent to the AdRequest it was built with, so each click handled
 * by the native onClick uses that captured request.
 */
package com.miveMex.miveMex.miveMex;

import android.support.util.egRvJ;
import android.view.View;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class NativeClickListener implements View.OnClickListener {
    public final NativeAgent nativeAgent;
    public final AdRequest adParam;

    static {
        // Binds the native method implementations of this class.
        egRvJ.classesInit0(177);
    }

    public NativeClickListener(NativeAgent nativeAgent, AdRequest adParam) {
        this.nativeAgent = nativeAgent;
        this.adParam = adParam;
    }

    @Override
    public native void onClick(View v);
}
