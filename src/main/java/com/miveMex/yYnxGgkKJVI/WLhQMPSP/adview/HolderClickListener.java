/*
 * Click listener bound to a CountdownView held as holder; onClick is native and receives whichever
 * view the listener was set on.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import com.widget.CountdownView;

import android.support.util.egRvJ;
import android.view.View;

public class HolderClickListener implements View.OnClickListener {
        public final CountdownView holder;

        static {
            egRvJ.classes2Init0(369);
        }

        public HolderClickListener(CountdownView holder) {
            this.holder = holder;
        }

        @Override
        public native void onClick(View view);
    }
