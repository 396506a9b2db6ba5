/*
 * Click listener holding an IntroducePrompt as owner; its native onClick receives the clicked view
 * as btn.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class FooterClickListener implements View.OnClickListener {
        public final IntroducePrompt owner;

        static {
            // Class-level setup runs once, before the first instance is created.
            egRvJ.classes2Init0(160);
        }

        public FooterClickListener(IntroducePrompt owner) {
            this.owner = owner;
        }

        @Override
        public native void onClick(View btn);
    }
