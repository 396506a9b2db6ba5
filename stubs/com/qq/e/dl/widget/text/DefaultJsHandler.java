/*
 * Stand-in for GDT's dynamic-layout engine (com.qq.e.dl, not in this project): the text component.
 * Its view is a TextView; it takes "text", "textColor" and "textSize" (sp), and hands the rest to
 * the engine's component base.
 */
package com.qq.e.dl.widget.text;

import android.widget.TextView;

import dynamic.DynamicComponent;
import value.EventArgs;
import value.ValueUtils;

public class DefaultJsHandler extends DynamicComponent {

    @Override
    public boolean doSet(String key, EventArgs args) {
        TextView view = (TextView) getTargetView();
        switch (key) {
            case "text":
                view.setText(args.toString());
                return true;
            case "textColor":
                view.setTextColor(ValueUtils.toColor(args));
                return true;
            case "textSize":
                ((TextViewSizeApplier) (Object) getAnimator()).textSize = args.floatValue();
                ((TextViewSizeApplier) (Object) getAnimator()).apply();
                return true;
            default:
                return super.doSet(key, args);
        }
    }
}
