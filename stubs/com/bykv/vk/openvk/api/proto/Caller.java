/*
 * Stand-in for Pangle's ad SDK bridge (com.bykv.vk.openvk.api.proto, not in this project): what the
 * first commit's Pangle pieces call on it.
 */
package com.bykv.vk.openvk.api.proto;

/** Takes a call by its code with its values, and answers in the type asked for. */
public interface Caller {

    <T> T call(int code, ValueSet valueSet, Class<T> cls);
}
