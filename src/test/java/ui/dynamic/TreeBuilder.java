/*
 * Builds a component tree recursively from JSON nodes. Each node gets a matching component,
 * Android view and layout helper, all linked to each other and to the ServiceHost. Attributes
 * whose value starts with "$" are kept as data bindings. Other attributes are parsed, cached and
 * offered to the component. Actions and children follow, with each child's view added to its
 * parent's view. notifyDataChanged runs last, once the node is complete.
 */
package ui.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.dl.image.GifImageView;
import com.qq.e.dl.image.ImageComponent;
import com.qq.e.dl.l.m.f.DecoratedFrameLayout;
import com.qq.e.dl.l.m.f.FrameComponent;
import com.qq.e.dl.l.m.f.FrameLayoutHelper;
import com.qq.e.dl.widget.text.DefaultJsHandler;
import com.qq.e.dl.widget.text.TextViewSizeApplier;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.callback.ServiceHost;
import app.gesture.ActionContext;
import layout.LayoutHelper;
import layout.ViewLayoutItem;
import value.ConfigItem;
import value.ConfigParser;
import value.ConfigEntry;

/**
 * Builds a component tree from a layout ({"type": frame|text|image, "attrs": {...}, "actions": [{"id": ...}],
 * "children": [...]})
 * the way GDT's inflater (not here) sets the engine's public fields; "$name" values bind to data.
 * Keys that no handler of the engine knows are collected in {@link #unknown}.
 */
public class TreeBuilder {

    /**
     * Holds "type X" for each node type the switch does not handle, plus each attribute key that
     * bindVariable rejects. It keeps growing across every build call on this builder.
     */
    public final List<String> unknown = new ArrayList<>();
    private final ServiceHost host;

    public TreeBuilder(ServiceHost host) {
        this.host = host;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ViewComponent build(JSONObject node) throws Exception {
        ViewComponent component;
        View view;
        ViewLayoutItem helper;
        // A missing "type" reads as "" through optString and falls to the default branch. That
        // records "type " and returns null, which the parent then skips.
        switch (node.optString("type")) {
            case "frame":
                FrameComponent frame = new FrameComponent();
                DecoratedFrameLayout layout = new DecoratedFrameLayout(host.getContext());
                // The frame view is given its component. The children list is created here because
                // the child loop adds to it.
                layout.setOverlay(frame);
                frame.children = new ArrayList<>();
                component = frame;
                view = layout;
                helper = new FrameLayoutHelper();
                break;
            case "text":
                component = new DefaultJsHandler();
                view = new TextView(host.getContext());
                helper = new TextViewSizeApplier();
                break;
            case "image":
                component = new ImageComponent();
                GifImageView image = new GifImageView(host.getContext());
                // The image view gets its component right away, before any attribute is applied.
                image.setComponent(component);
                view = image;
                helper = new ViewLayoutItem();
                break;
            default:
                unknown.add("type " + node.optString("type"));
                return null;
        }
        // Component, view and helper are linked here, before any attribute, action or child is
        // applied.
        component.bindingEngine = host;
        component.targetView = view;
        helper.parent = component;
        helper.view = view;
        helper.layoutEnabled = true;
        // Each helper is stored as the animator through a cast to LayoutHelper. A helper type that
        // is not one would throw ClassCastException here.
        component.animator = (LayoutHelper) helper;
        component.triggerMap = new HashMap<>();
        JSONObject attrs = node.optJSONObject("attrs");
        // A node without "attrs" gets an empty iterator, so it simply has no attributes.
        for (Iterator<String> keys = attrs == null ? new ArrayList<String>().iterator() : attrs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = attrs.get(key);
            // String.valueOf turns any JSON value into text. For example, "$title" is stored in
            // triggerMap and skips parsing, while 200 becomes "200" and is parsed.
            if (String.valueOf(value).startsWith("$")) {
                component.triggerMap.put(key, new ConfigItem(value, ""));
                continue;
            }
            // The parsed value is cached under its key even when bindVariable rejects it; a
            // rejection only adds the key to unknown, as with "blink".
            ConfigEntry parsed = ConfigParser.parse(value);
            component.dataCache.put(key, parsed);
            if (!component.bindVariable(key, parsed)) {
                unknown.add(key);
            }
        }
        JSONArray actions = node.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            // Each action object must have an int "id", or getInt throws JSONException. The whole
            // object is kept alongside the id.
            component.childActions.add(new ActionContext(actions.getJSONObject(i).getInt("id"), actions.getJSONObject(i)));
        }
        JSONArray children = node.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            // A child that builds to null, such as one of unknown type, is left out of both the
            // component list and the view.
            ViewComponent child = build(children.getJSONObject(i));
            if (child != null) {
                // The child's parent group is set, then it joins the group's children, and its
                // view is added in document order with layout params the group makes from the
                // child's shadow gate.
                child.styleRegistry = (layout.GroupNode) component;
                ((layout.GroupNode) component).children.add(child);
                ((ViewGroup) view).addView(child.getTargetView(),
                        ((layout.GroupNode) component).generateLayoutParams(child.getShadowGate()));
            }
        }
        // Runs only after the attributes, actions and children are all in place.
        component.notifyDataChanged();
        return component;
    }
}
