package app.core;

import app.singleton.Singleton;

/**
 * The one-instance-per-class base under the name that ChannelResolver extends: the same as Singleton.
 */
public class BaseAdBridge extends Singleton {
}
