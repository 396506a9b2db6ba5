/*
 * Click listener holding an IntroducePrompt, a third one beside the header and footer listeners,
 * with its own native onClick.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.support.util.egRvJ;
import android.view.View;

public class IntroduceClickListener implements View.OnClickListener {
        public final IntroducePrompt owner;

        static {
            egRvJ.classes2Init0(104);
        }

        public IntroduceClickListener(IntroducePrompt owner) {
            this.owner = owner;
        }

        @Override
        public native void onClick(View v);
    }
