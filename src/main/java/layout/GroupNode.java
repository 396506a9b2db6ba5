/*
 * A ViewComponent that owns an ordered child list and passes most calls on to it: drawing,
 * listener and action handler setup, data application and data sending reach the children as well
 * as the group. Layout params for children come from the group's animator helper. Style key "60"
 * is handled here as child clipping, and other keys go to the base class.
 */
package layout;

import android.graphics.Canvas;
import android.view.ViewGroup;

import java.util.List;

import value.EventArgs;

import org.json.JSONObject;

import ui.dynamic.ComponentParams;
import ui.dynamic.ViewComponent;

public abstract class GroupNode extends ViewComponent {


    /**
     * An out-of-range index gives null rather than throwing; for example, index 3 with 3 children
     * returns null.
     */
    public ViewComponent getChild(int index) {
        if (index >= 0 && index < children.size()) {
            return children.get(index);
        }
        return null;
    }

    public ViewGroup.LayoutParams generateLayoutParams(ComponentParams param) {
        return animator.createLayoutParams(param);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The group draws itself first, so children are painted over its own content.
        super.onDraw(canvas);
        for (ViewComponent child : children) {
            child.draw(canvas);
        }
    }

    @Override
    public void setListener(ExtraListener listener) {
        super.setListener(listener);
        for (ViewComponent child : children) {
            child.setListener(listener);
        }
    }

    @Override
    public void setActionHandler(ActionHandler actionHandler) {
        super.setActionHandler(actionHandler);

        for(ViewComponent c : this.children) {
            c.setActionHandler(actionHandler);
        }

    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // ViewGroups skip onDraw by default, so setWillNotDraw(false) is needed for drawing; the
        // cast requires the target view to be a ViewGroup.
        if (DrawPolicy.needsDraw() && getTargetView() != null) {
            ((ViewGroup) getTargetView()).setWillNotDraw(false);
        }
    }
    @Override
    public void applyData(JSONObject data) {
        // Null data does nothing and an empty object returns early. If the data provider reports
        // it consumed the data, neither the children nor the group see it. Otherwise the children
        // get it first, then the group.
        if (data != null) {
            if (data.length() <= 0) {
                return;
            }
            if (getDataProvider().applyData(data)) {
                return;
            }
            for (ViewComponent child : children) {
                child.applyData(data);
            }
            super.applyData(data);
        }
    }


    public final int getChildCount() {
        return children.size();
    }

    // Style key "60" toggles child clipping on the group's view.
    @Override
    public boolean applyStyleAttribute(String key, EventArgs eventArgs) {
        LayoutHelper<?> helper;
        // Falls back to the base class for any other key, or when the helper is not a
        // ViewLayoutItem. An int value of 1 turns clipping on and any other value turns it off.
        if (!"60".equals(key) || !((helper = animator) instanceof ViewLayoutItem)) {
            return super.applyStyleAttribute(key, eventArgs);
        }
        ((ViewLayoutItem<?>) helper).setClipChildren2(eventArgs.getIntValue() == 1);
        return true;
    }

    @Override
    public void sendData(String type, JSONObject data) {
        for (ViewComponent child : children) {
            // Children that are not data-ready are skipped; the group itself always gets the data
            // after its children.
            if (child.isDataReady()) {
                child.sendData(type, data);
            }
        }

        super.sendData(type, data);
    }

    /**
     * Read without null checks by every method above, so it must be set before any of them runs.
     */
    public List<ViewComponent> children;

}
