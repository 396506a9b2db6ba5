/*
 * Stand-in for Pangle's ad SDK bridge (com.bykv.vk.openvk.api.proto, not in this project): what the
 * first commit's Pangle pieces call on it.
 */
package com.bykv.vk.openvk.api.proto;

/** Hears an event by its code. */
public interface EventListener {

    void onEvent(int code, ValueSet valueSet);
}
