package com.zk.adengine.lk_view;

import app.expr.SrcLoadTask;

/**
 * The settings a ParticleSystem moves its particles by: the range of their paths, the spread of the
 * curve's control points, the step per update and how much radius and alpha each step takes.
 */
public class EmitterConfig {
    public int range;
    public SrcLoadTask spreadFactor;
    public SrcLoadTask speed;
    public SrcLoadTask decay;
}
