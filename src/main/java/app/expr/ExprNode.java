package app.expr;

import core.ViewContext;

/**
 * A text expression of a scene element (srcExp). Scenes here hold no variables, so an expression is its
 * own text, handed to the listener.
 */
public class ExprNode {
    public ExprNode(ViewContext context, String expr, ValueListener listener) {
        listener.onValue(expr);
    }

    public interface ValueListener {
        void onValue(String value);

        void reset();
    }
}
