/*
 * Maps animation progress to an elastic curve that overshoots and then settles at 1, with
 * amplitude setting the oscillation.
 */
package com.drariza.scene.base.animation;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator {
    private final float amplitude;

    public ElasticInterpolator(float amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public float getInterpolation(float interpolatedTime) {
        // At t=0 the sine term is sin(-π/2) = -1, so the result is 0; at t=1 the 2^-10 factor
        // leaves about 1.
        return (float)(Math.pow(2.0D, -10 * interpolatedTime) * Math.sin((interpolatedTime - this.amplitude / 4) * 6.283185307179586D / this.amplitude) + 1);
    }
}
