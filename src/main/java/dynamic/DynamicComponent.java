package dynamic;

import org.json.JSONObject;

import app.callback.ServiceHost;
import ui.dynamic.ViewComponent;
import value.EventArgs;

/**
 * A component of the dynamic layout under the engine's other names, as GDT's plugin components
 * (VideoAdPlugin, AdProgressView) use them: attributes through handleParam/doSet, bind and view-ready
 * hooks after each data change, commands through sendData (onVideoCommand), the host as its render
 * context, and its parent's size.
 */
public abstract class DynamicComponent extends ViewComponent {

    /** How the component renders: deferred rendering waits for doRecycle. */
    public static class RenderOptions {
        public boolean deferred;

        public boolean isDeferred() {
            return deferred;
        }
    }

    /** The parent's size, as the layout spec knows it. */
    public class ParentSize {
        public int getWidth() {
            return getParentWidth();
        }

        public int getHeight() {
            return getParentHeight();
        }
    }

    public final RenderOptions renderOptions = new RenderOptions();
    public final ParentSize parentSize = new ParentSize();

    public ServiceHost getRenderContext() {
        return getBindingEngine();
    }

    /** Runs after each data change, before onViewReady. */
    public void doBind() {
    }

    /** Runs when the host recycles the component's view. */
    public void doRecycle() {
    }

    public void onViewReady() {
    }

    /** An attribute: the same as {@link #doSet}. */
    public boolean handleParam(String key, EventArgs args) {
        return doSet(key, args);
    }

    /** An attribute that the subclass does not take: ViewComponent's own attributes. */
    public boolean doSet(String key, EventArgs args) {
        return super.applyStyleAttribute(key, args);
    }

    public void onVideoCommand(String command, JSONObject param) {
    }

    public void setBackgroundColor2(int color) {
        onLayerChanged(color);
    }

    public void setBackgroundColorString(String value) {
        super.loadBackgroundImage(value);
    }

    @Override
    public void loadBackgroundImage(String value) {
        setBackgroundColorString(value);
    }

    @Override
    public boolean applyStyleAttribute(String key, EventArgs args) {
        return handleParam(key, args);
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        doBind();
        if (getTargetView() != null) {
            onViewReady();
        }
    }

    @Override
    public void sendData(String name, JSONObject data) {
        onVideoCommand(name, data);
    }
}
