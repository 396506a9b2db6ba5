/*
 * A ViewGroup hosting one ViewComponent; measure, layout and drawing are delegated to that
 * component. attachComponent must run first. It sets the component, clears the animation bindings
 * and wraps the target view, adding a coloured overlay when the config supplies one. It also hooks
 * attach and detach to start or stop the config's players and resume or pause the bindings. A
 * style is applied by starting the AnimationController bound under its name. Actions from the
 * component reach the listener, and then the event's style, data and extra are re-applied through
 * applyComponent.
 */
package com.qq.e.dl.view;

import event.ActionEvent;
import event.EventListener;

import animation.AnimationBindings;
import animation.AnimationCallback;
import animation.AnimationController;

import app.callback.Player;
import app.callback.ServiceHost;

import app.model.AdLayout;

import layout.GroupNode;

import ui.dynamic.CellLayoutParams;
import dynamic.MaskGroup;
import ui.dynamic.ViewComponent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dw.ttdezbj.vivo.R;

import org.json.JSONObject;

public class ComponentView extends ViewGroup implements ComponentHost, ViewComponent.ActionHandler {

    private final ServiceHost config;
    private EventListener listener;
    private String styleName;
    private final AnimationBindings bindings;
    protected ViewComponent component;
    private View contentView;
    private ViewEventForwarder eventForwarder;
    /**
     * Makes the first attach apply the UNSET_TAG style; every later attach resumes the paused
     * bindings instead.
     */
    private boolean pendingStart = true;

    public ComponentView(ServiceHost config) {
        super(config.getContext());
        this.config = config;
        this.bindings = new AnimationBindings();
    }

    public void bindEvent(String name, AnimationCallback callback) {
        AnimationController controller = findBinding(name);
        if (controller == null) {
            return;
        }
        controller.start(callback);
    }

    public void updateData(JSONObject data) {
        if (component != null) {
            component.applyData(data);
        }
    }
    /**
     * 依次应用style、根元件数据以及元件的extra属性
     *
     * @param component 需要更新的元件
     * @param style     来源style
     * @param data      应用到根元件的属性
     * @param extra     应用到该元件的extra属性
     */
    public void applyComponent(ViewComponent component, String style, JSONObject data, JSONObject extra) {
        // The order is style, then root data, then extra. Root data always targets this.component,
        // while extra targets the component passed in.
        if (!TextUtils.isEmpty(style)) {
            applyStyle(style);
        }
        if (data != null && data.length() > 0) {
            updateData(data);
        }
        if (extra != null && extra.length() > 0) {
            component.applyData(extra);
        }
    }

    @Override
    public ServiceHost getConfig() {
        return config;
    }

    @Override
    public void sendData(String name, JSONObject data) {
        if (component != null) {
            component.sendData(name, data);
        }
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    public void attachComponent(final ViewComponent component) {
        if (component == null) {
            return;
        }
        this.component = component;
        // Clearing the bindings drops the controllers of any previously attached component.
        bindings.clear();
        final View target = component.getTargetView();
        if (target != null) {
            final CellLayoutParams layoutParams = new CellLayoutParams(
                    component.getShadowGate());
            // The config title is read as a colour string for the overlay. A null config or an
            // empty title skips the overlay, and Color.parseColor throws on a string it cannot
            // parse.
            String shadowColor = config != null ? config.getTitle() : "";
            final View background;
            if (!TextUtils.isEmpty(shadowColor)) {
                // 有遮罩色信息，需要添加遮罩色
                background = new View(target.getContext());
                background.setBackgroundColor(Color.parseColor(shadowColor));
                background.setTag(R.style.ld1, "gdtdmmt");
                FrameLayout container = new FrameLayout(target.getContext());
                container.setLayoutParams(layoutParams);
                container.addView(target);
                // Posting the add places the overlay after the target in the container, so it
                // draws above it. The indexOfChild check stops it from being added twice.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (background != null && container != null && container.indexOfChild(background) < 0) {
                            background.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            container.addView(background);
                        }
                    }
                });
                contentView = container;
            } else {
                target.setLayoutParams(layoutParams);
                contentView = target;
            }
            contentView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Player controller = config.getController();
                    if (controller != null) {
                        controller.start();
                    }
                    Player secondaryController = config.getSecondaryController();
                    if (secondaryController != null) {
                        secondaryController.start();
                    }
                    if (pendingStart) {
                        pendingStart = false;
                        applyStyle(AdLayout.UNSET_TAG);
                    } else {
                        bindings.resume();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Player controller = config.getController();
                    if (controller != null) {
                        controller.stop();
                    }
                    Player secondaryController = config.getSecondaryController();
                    if (secondaryController != null) {
                        secondaryController.stop();
                    }
                    bindings.pause();
                }
            });
        } else if (component instanceof GroupNode) {
            contentView = this;
        }
    }

    public void setListener(EventListener listener) {
        // The action handler is registered only when going from no listener to one, so a component
        // must already be attached. Setting null later leaves the handler registered, but onAction
        // then returns early.
        if (listener != null) {
            if (this.listener == null) {
                component.setActionHandler(this);
            }
        }
        this.listener = listener;
    }

    public String getStyleName() {
        // Never returns null; an unset name reads as empty.
        return styleName == null ? "" : styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public AnimationBindings getBindings() {
        return bindings;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (component != null) {
            component.dispatchDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (component != null) {
            component.layout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (component != null) {
            component.updateSize(widthMeasureSpec, heightMeasureSpec);
            // After updateSize, the two values the component reports become this view's measured
            // width and height.
            setMeasuredDimension(component.getAnimationCount(),
                    component.getAnimationDelay());
        }
    }

    @Override
    public void onAction(ViewComponent host, ActionEvent event) {
        if (listener == null) {
            return;
        }
        listener.onAction(host, event);
        // Runs after the listener, so the event's source style, data and extra apply to the acting
        // component.
        applyComponent(host, event.source, event.data, event.extra);
    }

    public void addEventListener(MaskGroup listener) {
        if (component == null) {
            return;
        }
        // The forwarder is created and registered once; later calls only swap its MaskGroup
        // target.
        if (eventForwarder == null) {
            eventForwarder = new ViewEventForwarder(this);
            component.setListener(eventForwarder);
        }
        eventForwarder.setTarget(listener);
    }

    public void applyStyle(String name) {
        // Applying a style starts the named binding with no callback; an unknown name does
        // nothing.
        bindEvent(name, null);
    }

    public AnimationController findBinding(String name) {
        return bindings.get(name);
    }

    public ViewComponent getComponent() {
        return component;
    }
}
