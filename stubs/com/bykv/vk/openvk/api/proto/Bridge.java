/*
 * Stand-in for Pangle's ad SDK bridge (com.bykv.vk.openvk.api.proto, not in this project): what the
 * first commit's Pangle pieces call on it.
 */
package com.bykv.vk.openvk.api.proto;

/** A Caller that also hands out its own values. */
public interface Bridge extends Caller {

    ValueSet values();
}
