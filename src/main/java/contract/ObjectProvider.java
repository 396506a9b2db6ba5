/*
 * A Callback that also hands out its value wrapped in a Holder of Object.
 */
package contract;

import app.callback2.Callback;
import app.callback2.Holder;

public interface ObjectProvider extends Callback {
    Holder<Object> getObjectValue();
}
