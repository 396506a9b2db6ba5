/*
 * Final click listener bound to an IntroducePrompt; onClick is final too, so no subclass can
 * replace its native handling.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
        public final IntroducePrompt owner;

        static {
            egRvJ.classes2Init0(58);
        }

        public HeaderClickListener(IntroducePrompt owner) {
            this.owner = owner;
        }

        @Override
        public final native void onClick(View v);
    }
