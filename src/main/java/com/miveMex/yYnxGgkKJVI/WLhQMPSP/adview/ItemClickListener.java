/*
 * Click listener bound to a SplashPrompt; its native onClick receives the clicked view, which is
 * named listView here.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class ItemClickListener implements View.OnClickListener {
        public final SplashPrompt owner;

        static {
            egRvJ.classes2Init0(193);
        }

        public ItemClickListener(SplashPrompt owner) {
            this.owner = owner;
        }

        @Override
        public native void onClick(View listView);
    }
