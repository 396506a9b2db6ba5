/*
 * A TextView with no behaviour of its own; both constructors pass straight to TextView's, for code
 * and for inflated attributes.
 */
package com.vivo.mobilead.config;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Base of the SDK's plain ad views. */
public class BaseAdTextView extends TextView {

    public BaseAdTextView(Context context) {
        super(context);
    }

    public BaseAdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
