package com.vivo.ad.callback;

/** The jump outcome callback under the name AdJumpUtils imports: com.vivo.ad.jump.JumpCallback. */
public interface JumpCallback extends com.vivo.ad.jump.JumpCallback {
}
