/*
 * Implements an AnimatorBuilder block as a class that holds the fragment and two heights in
 * pixels.
 */
package com.drariza.scene.chat

import com.drariza.scene.base.widget.AnimatorBuilder

/**
 * Moves the chat's bottom view when the keyboard changes height while it is up.
 */
internal class AbstractChatFragmentAnimPanelDiffClosure(
    val fragment: AbstractChatFragment,
    val lastHeightPx: Int,
    val curHeightPx: Int
) : (AnimatorBuilder) -> Unit {
    override fun invoke(builder: AnimatorBuilder) {
        // Adds one animator whose block receives this object, and with it both heights.
        builder.animate(AbstractChatFragmentAnimPanelDiffClosure1x1(this))
    }
}
