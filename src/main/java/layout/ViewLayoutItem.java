/*
 * A LayoutHelper bound to one concrete View. Measuring, layout and sizes are delegated straight to
 * that view, and clipping applies only when the view is a ViewGroup. applyLayout pushes pending
 * padding and layout params from the parent component's gates onto the view.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

import ui.dynamic.ComponentParams;
import ui.dynamic.StyleGate;

public class ViewLayoutItem<V extends View> extends LayoutHelper<V> {

    public void setClipChildren2(boolean clip) {
        V targetView = view;
        if (targetView instanceof ViewGroup) {
            ((ViewGroup) targetView).setClipChildren(clip);
        }
    }

    @Override
    public int getHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        view.layout(left, top, right, bottom);
    }



    @Override
    public void applyLayout() {
        StyleGate styleGate = parent.getPropertyGate();
        // Fixed padding is applied, then the gate's reset runs right after.
        if (styleGate.isFixed()) {
            view.setPadding(styleGate.getMaxHeight(), styleGate.getMinWidth(), styleGate.getMaxWidth(), styleGate.getMinHeight());
            styleGate.reset();
        }

        GroupNode group = parent.getParentComponent();
        // Components without a parent group, and views without layout params, skip the update.
        // Otherwise params are rebuilt by the parent group only when dirty, and the flag is then
        // cleared.
        if (group == null) {
            return;
        }
        if (view.getLayoutParams() == null) {
            return;
        }
        ComponentParams params = parent.getShadowGate();
        if (params.isDirty()) {
            ViewGroup.LayoutParams layoutParams = group.generateLayoutParams(params);
            view.setLayoutParams(layoutParams);
            params.clearDirty();
        }
    }

    /**
     * Must be set before any call, since every method here uses it without a null check.
     */
    public V view;

    @Override
    public int getWidth() {
        return view.getMeasuredWidth();
    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
    }
}
