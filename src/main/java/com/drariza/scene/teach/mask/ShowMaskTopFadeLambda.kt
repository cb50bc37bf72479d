/*
 * Fades the top views from fully transparent to opaque with a duration of 400, run together with
 * their slide.
 */
package com.drariza.scene.teach.mask

import android.view.View
import com.drariza.scene.base.widget.AnAnimator

internal class ShowMaskTopFadeLambda(
    private val views: List<View>
) : (AnAnimator) -> Unit {
    override fun invoke(animator: AnAnimator) {
        animator.views = views
        animator.animateAlpha(floatArrayOf(0f, 1f))
        animator.duration = 400
    }
}
