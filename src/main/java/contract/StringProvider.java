/*
 * A Callback that also hands out its value wrapped in a Holder of String.
 */
package contract;

import app.callback2.Callback;
import app.callback2.Holder;

public interface StringProvider extends Callback {
    Holder<String> getStringValue();
}
