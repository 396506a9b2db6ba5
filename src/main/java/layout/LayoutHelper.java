/*
 * Base for helpers that tie a ViewComponent (parent) to measuring and layout. applyRatio fixes one
 * dimension from the other using the shadow gate's aspect ratio and records in ratioMode which one
 * it derived. computeRatioSpecs later uses ratioMode to re-derive specs from the parent's size.
 * For groups, measureChildren pushes a new size to each child's applyLayoutParams, which copies
 * size, margins and padding from the gates when they accept that size. The last block maps
 * ViewComponent's call names onto LayoutItem.
 */
package layout;

import android.util.Pair;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import ui.dynamic.ComponentParams;
import ui.dynamic.StyleGate;
import ui.dynamic.ViewComponent;

public abstract class LayoutHelper<V> implements LayoutItem, measure.MeasureDelegate {
    public ViewComponent parent;
    /**
     * When false, applyLayoutParams returns without touching the view.
     */
    public boolean layoutEnabled;
    /**
     * Null means no ratio has been applied; true means width was derived from height; false means
     * height was derived from width. Set only by applyRatio.
     */
    public Boolean ratioMode = null;

    /**
     * When true and the parent is a GroupNode, applyRatio also pushes sizes to the children.
     */
    public boolean needsMeasure = false;

    public void applyLayoutParams(int measuredWidth, int measuredHeight) {
        if (!layoutEnabled) {
            return;
        }
        ComponentParams shadowGate = parent.getShadowGate();
        View targetView = parent.getTargetView();
        if (targetView == null) {
            return;
        }

        // Size and margins are overwritten only when the shadow gate accepts this size; the cast
        // requires MarginLayoutParams on the target view.
        if (shadowGate.isValidFor(measuredWidth, measuredHeight)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            params.width = shadowGate.getWidth();
            params.height = shadowGate.getHeight();
            params.leftMargin = shadowGate.getLeftMargin();
            params.rightMargin = shadowGate.getRightMargin();
            params.topMargin = shadowGate.getTopMargin();
            params.bottomMargin = shadowGate.getBottomMargin();
        }

        StyleGate styleInfo = parent.getPropertyGate();

        if (styleInfo.isInRange(measuredWidth, measuredHeight)) {
            // The gate's four values are passed in setPadding's left, top, right, bottom order.
            targetView.setPadding(styleInfo.getMaxHeight(), styleInfo.getMinWidth(), styleInfo.getMaxWidth(), styleInfo.getMinHeight());
        }
        // Runs even when neither gate applied anything.
        parent.rebindVariables();
    }

    /**
     * Last size pushed to the children; both start at 0.
     */
    public int lastWidth;
    public int lastHeight;

    public void measureChildren(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);

        // Children are updated only when the size changes, and the spec mode is ignored; a second
        // 400x300 pass does nothing. The cast requires the parent to be a GroupNode.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            GroupNode group = (GroupNode) this.parent;
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; i++) {
                ViewComponent child = group.getChild(i);
                child.getAnimator().applyLayoutParams(width, height);
            }
        }
    }

    public boolean isLayoutEnabled() {
        return layoutEnabled;
    }



    // Derives the other dimension from the parent size and the aspect ratio when the spec is AT_MOST.
    public Pair<Integer, Integer> computeRatioSpecs(int widthSpec, int heightSpec) {
        int outWidthSpec;
        int outHeightSpec;

        // Null means the caller keeps its own specs.
        if (ratioMode == null) {
            return null;
        } else {
            if (ratioMode == true) {
                // Width was derived from height: applies only when height is AT_MOST and not
                // already the parent height. For example, parent height 200 and ratio 1.5 give
                // width 300 EXACTLY and height AT_MOST 200.
                if (MeasureSpec.getMode(heightSpec) != MeasureSpec.AT_MOST) {
                    return null;
                }
                int specHeight = MeasureSpec.getSize(heightSpec);
                int parentHeight = parent.getParentHeight();
                if (specHeight == parentHeight) {
                    return null;
                }
                double v = parentHeight * parent.getShadowGate().getRatio();
                outWidthSpec = MeasureSpec.makeMeasureSpec((int)(v + 0.5), MeasureSpec.EXACTLY);
                outHeightSpec = MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST);
            } else {
                // Height was derived from width: for example, parent width 300 and ratio 1.5 give
                // height 200 EXACTLY and width AT_MOST 300.
                if (MeasureSpec.getMode(widthSpec) != MeasureSpec.AT_MOST) {
                    return null;
                }
                int specWidth = MeasureSpec.getSize(widthSpec);
                int parentWidth = parent.getParentWidth();
                if (specWidth == parentWidth) {
                    return null;
                }
                double v = parentWidth / parent.getShadowGate().getRatio();
                outHeightSpec = MeasureSpec.makeMeasureSpec((int)(v + 0.5), MeasureSpec.EXACTLY);
                outWidthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST);
            }
            return new Pair<>(outWidthSpec, outHeightSpec);

        }
    }

    public Pair<Integer, Integer> applyRatio(int widthSpec, int heightSpec) {


        ComponentParams params = parent.getShadowGate();

        float ratio = params.getRatio();

        // A ratio of zero or less leaves both specs unchanged.
        if (ratio > 0) {
            // Acts only when exactly one of width and height is zero. For example, a height spec
            // of 100 with ratio 2 gives width 200 EXACTLY and ratioMode true. When both are zero
            // or both are set, ratioMode keeps its old value.
            if (params.getWidth() == 0 && params.getHeight() != 0) {

                double v = MeasureSpec.getSize(heightSpec) * ratio;
                widthSpec = MeasureSpec.makeMeasureSpec((int)(v + 0.5), MeasureSpec.EXACTLY);
                ratioMode = true;
            } else if (params.getWidth() != 0 && params.getHeight() == 0) {
                double v = MeasureSpec.getSize(widthSpec) / ratio;
                heightSpec = MeasureSpec.makeMeasureSpec((int)(v + 0.5), MeasureSpec.EXACTLY);
                ratioMode = false;
            }
        }


        // Children get the specs after any ratio adjustment.
        if (needsMeasure && parent instanceof GroupNode) {
            this.measureChildren(widthSpec, heightSpec);
        }

        return new Pair<>(widthSpec, heightSpec);
    }



    /**
     * Default gives null; GroupNode.generateLayoutParams returns whatever this produces.
     */
    public ViewGroup.LayoutParams createLayoutParams(ComponentParams param) {
        return null;
    }

    /** Measure, size and layout under the names that ViewComponent uses. */
    public void setSize(int widthSpec, int heightSpec) {
        measure(widthSpec, heightSpec);
    }

    /**
     * getCount and getDelay return the width and height, not a count or a delay.
     */
    public int getCount() {
        return getWidth();
    }

    public int getDelay() {
        return getHeight();
    }

    public void onLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    public void notifyChanged() {
        applyLayout();
    }
}
