/*
 * Collapses the view's vertical scale from 1 to 0 on an elastic curve over 180 ms, as one half of
 * the hide animation.
 */
package com.drariza.scene.base.widget.anchor

import com.drariza.scene.base.animation.ElasticInterpolator
import com.drariza.scene.base.widget.AnAnimator

/** Elastic part of the hide animation, run together with [HideAnimFadeBlock]. */
internal class HideAnimBounceBlock(private val owner: HideAnimTogetherBlock) :
    Function1<AnAnimator, Unit> {
    override fun invoke(it: AnAnimator) {
        with(it) {
            // The view comes through the owner chain, so it is the same view the hide closure
            // resets when the animation ends.
            views = listOf(owner.quick.view)
            interpolator = ElasticInterpolator(1.865f)
            animateScaleY(floatArrayOf(1f, 0f))
            duration = 180
        }
    }
}
