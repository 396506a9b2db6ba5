/*
 * Forwards clicks to a native handler that can reach the AdItemView kept in owner.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class AdItemClickListener implements View.OnClickListener {
        public final AdItemView owner;

        static {
            // Runs once when the class is initialised, before the first instance is created.
            egRvJ.classes2Init0(142);
        }

        public AdItemClickListener(AdItemView owner) {
            this.owner = owner;
        }

        @Override
        public native void onClick(View view);
    }
