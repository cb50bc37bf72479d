/*
 * Shrinks both axes of the view from 1 to 0.6 over 180 ms on an ease-in cubic curve, alongside the
 * bounce block.
 */
package com.drariza.scene.base.widget.anchor

import androidx.core.view.animation.PathInterpolatorCompat
import com.drariza.scene.base.widget.AnAnimator

internal class HideAnimFadeBlock(private val owner: HideAnimTogetherBlock) :
    Function1<AnAnimator, Unit> {
    override fun invoke(it: AnAnimator) {
        with(it) {
            // Reaches the view through the owner chain, like the bounce block.
            views = listOf(owner.quick.view)
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
            animateScale(floatArrayOf(1f, 0.6f))
            duration = 180
        }
    }
}
