package app.sdk.core.base.account.login.listener;

import app.notify.dispatch.callback.EventSink;

/**
 * The account listener under the name the pay channel uses: the same as EventSink.
 */
public interface AccountListener extends EventSink {
}
