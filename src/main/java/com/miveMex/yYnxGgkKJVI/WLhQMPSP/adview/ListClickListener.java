/*
 * Click listener holding an ActionButtonView as owner; the native onClick gets the view the
 * listener is attached to.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class ListClickListener implements View.OnClickListener {
        public final ActionButtonView owner;

        static {
            egRvJ.classes2Init0(158);
        }

        public ListClickListener(ActionButtonView owner) {
            this.owner = owner;
        }

        @Override
        public native void onClick(View view);
    }
