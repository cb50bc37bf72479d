/*
 * Sets up one step of the panel-diff animation that targets chat_bottom_view and moves its
 * translationY from the last height's lift to the current height's.
 */
package com.drariza.scene.chat

import android.widget.FrameLayout
import com.drariza.scene.base.widget.AnAnimator

internal class AbstractChatFragmentAnimPanelDiffClosure1x1(
    private val parentClosure: AbstractChatFragmentAnimPanelDiffClosure
) : (AnAnimator) -> Unit {

    override fun invoke(animator: AnAnimator) {
        animator.views = listOf(
                parentClosure.fragment.requireView().findViewById<FrameLayout>(
                    R.id.chat_bottom_view
                )
            )
        // Each end is the negative height plus 20dp, as in animMovePanel.
        animator.animateTranslationY(
            floatArrayOf(
                -parentClosure.lastHeightPx + parentClosure.fragment.dip2px(20),
                -parentClosure.curHeightPx.toFloat() + parentClosure.fragment.dip2px(20)
            )
        )
    }
}
