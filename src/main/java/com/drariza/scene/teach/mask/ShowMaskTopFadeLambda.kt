package com.drariza.scene.teach.mask

import android.view.View
import com.drariza.scene.base.widget.AnAnimator

internal class ShowMaskTopFadeLambda(
    private val views: List<View>
) : (AnAnimator) -> Unit {
    override fun invoke(animator: AnAnimator) {
        animator.setViews(views)
        // Uses the same 400 ms as the slide, so the fade and the slide finish together.
        animator.animateFade(0f, 1f)
        animator.setDuration(400)
    }
}
