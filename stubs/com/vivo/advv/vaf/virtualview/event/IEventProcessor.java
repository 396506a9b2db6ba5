/*
 * Stand-in for vivo's VirtualView library (com.vivo.advv, not served): handles the clicks of a virtual
 * tree.
 */
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
