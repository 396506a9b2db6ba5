/*
 * Stand-in for Pangle's ad SDK bridge (com.bykv.vk.openvk.api.proto, not in this project): what the
 * first commit's Pangle pieces call on it.
 */
package com.bykv.vk.openvk.api.proto;

/** Values by int key. */
public interface ValueSet {

    int intValue(int key);

    long longValue(int key);

    <T> T objectValue(int key, Class<T> cls);
}
