/*
 * Slides the top views down into place: they start offset upward by the measured height of the top
 * container in the fragment's view and end at zero translation.
 */
package com.drariza.scene.teach.mask

import android.view.View
import android.widget.FrameLayout
import com.drariza.scene.base.widget.AnAnimator
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.teach.ComponentIds2

internal class ShowMaskTopSlideLambda(
    private val views: List<View>,
    private val parent: ShowMaskTogetherLambda,
    private val togetherBuilder: AnimatorBuilder
) : (AnAnimator) -> Unit {
    override fun invoke(animator: AnAnimator) {
        animator.views = views
        val maskTopContainer: View =
                                parent.parent.fragment.requireView()
                                .findViewById<FrameLayout>(ComponentIds2.maskTopContainer)
        // Before the container is laid out its measured height is 0, so no slide shows; e.g. a
        // height of 300 starts the views at -300.
        val height = maskTopContainer.getMeasuredHeight()
        animator.animateTranslationY(floatArrayOf(-height.toFloat(), 0f))
        animator.duration = 400
    }
}
