/*
 * Keeps a component's size and margins as unresolved values plus a cache of resolved pixels that
 * the getters read. The width, height and margin setters re-resolve at once against the last known
 * parent size, while gravity and ratio only mark the params dirty. isValidFor stores the parent
 * size and re-resolves when any value is relative. The dirty flag stays set until clearDirty is
 * called, so the layout code decides when a change counts as applied.
 */
package ui.dynamic;

import android.view.Gravity;
import android.view.ViewGroup;

import value.EventArgs;

/**
 * A component's place in its parent: width and height (pixels, "50%" of the parent's width,
 * -1 match parent, -2 wrap content, 0 from the ratio), margins, gravity and ratio (width / height).
 * Relative values are resolved by isValidFor once the parent's size is known.
 */
public class ComponentParams {

    private EventArgs width = new EventArgs(ViewGroup.LayoutParams.WRAP_CONTENT);
    private EventArgs height = new EventArgs(ViewGroup.LayoutParams.WRAP_CONTENT);
    private final EventArgs[] margins = new EventArgs[4];
    /**
     * Resolved pixels in the order width, height, then left, top, right and bottom margin,
     * matching the getters.
     */
    private int[] resolved = new int[6];
    private int gravity = Gravity.NO_GRAVITY;
    private float ratio;
    private boolean dirty = true;
    private int parentWidth;
    private int parentHeight;

    public ComponentParams() {
        // Fills the resolved array at once from the wrap-content defaults, against a 0 by 0 parent
        // because no parent size is known yet.
        resolve(0, 0);
    }

    protected void setWidth(EventArgs value) {
        width = value;
        changed();
    }

    protected void setHeight(EventArgs value) {
        height = value;
        changed();
    }

    protected void setMargin(int side, EventArgs value) {
        margins[side] = value;
        changed();
    }

    protected void setGravity(int gravity) {
        this.gravity = gravity;
        // Gravity and ratio are not in the resolved array, so only the flag changes.
        dirty = true;
    }

    protected void setRatio(float ratio) {
        this.ratio = ratio;
        dirty = true;
    }

    private void changed() {
        dirty = true;
        resolve(parentWidth, parentHeight);
    }

    private void resolve(int w, int h) {
        resolved[0] = width.getDimension().resolve(w, h);
        resolved[1] = height.getDimension().resolve(w, h);
        for (int i = 0; i < 4; i++) {
            // An unset margin side resolves to 0.
            resolved[2 + i] = margins[i] == null ? 0 : margins[i].getDimension().resolve(w, h);
        }
    }

    /** Takes the parent's size; true when a relative value had to be resolved against it. */
    public boolean isValidFor(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        boolean relative = width.getDimension().isRelative() || height.getDimension().isRelative();
        for (EventArgs margin : margins) {
            relative |= margin != null && margin.getDimension().isRelative();
        }
        // The setters have already resolved absolute values, so only relative ones need the new
        // parent size.
        if (relative) {
            resolve(parentWidth, parentHeight);
        }
        return relative;
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }

    public int getWidth() {
        return resolved[0];
    }

    public int getHeight() {
        return resolved[1];
    }

    public int getLeftMargin() {
        return resolved[2];
    }

    public int getTopMargin() {
        return resolved[3];
    }

    public int getRightMargin() {
        return resolved[4];
    }

    public int getBottomMargin() {
        return resolved[5];
    }

    public int getGravity() {
        return gravity;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
