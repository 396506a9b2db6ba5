/*
 * Runnable bound to one AdItemView; its native run can be posted to a Handler or a thread.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;

public class AdItemRefreshTask implements Runnable {
        public final AdItemView owner;

        static {
            egRvJ.classes2Init0(17);
        }

        public AdItemRefreshTask(AdItemView owner) {
            this.owner = owner;
        }

        @Override
        public native void run();
    }
