package app.sdk.base.framework.service.lifecycle;

import app.core.notify.dispatch.api.lifecycle.ApplicationLifecycle;

/**
 * The module contract under the name that the analytics module implements: the same as ApplicationLifecycle.
 */
public interface LifecycleService extends ApplicationLifecycle {
}
