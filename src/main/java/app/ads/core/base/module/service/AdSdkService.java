package app.ads.core.base.module.service;

import app.core.notify.dispatch.api.lifecycle.ApplicationLifecycle;

/**
 * The module contract under the name that the social module implements: the same as ApplicationLifecycle.
 */
public interface AdSdkService extends ApplicationLifecycle {
}
