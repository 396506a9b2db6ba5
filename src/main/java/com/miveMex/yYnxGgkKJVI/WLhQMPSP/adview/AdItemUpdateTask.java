/*
 * A second Runnable bound to an AdItemView, separate from AdItemRefreshTask, with its own native
 * run body.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;

public class AdItemUpdateTask implements Runnable {
        public final AdItemView owner;

        static {
            egRvJ.classes2Init0(265);
        }

        public AdItemUpdateTask(AdItemView owner) {
            this.owner = owner;
        }

        @Override
        public native void run();
    }
