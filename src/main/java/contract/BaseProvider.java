/*
 * Marker interface: a Callback that adds no members of its own.
 */
package contract;

import app.callback2.Callback;

public interface BaseProvider extends Callback {
}
