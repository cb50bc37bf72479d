/*
 * Builds the hide animation for the panel's chat list: alpha goes from 1 to 0 while translationX
 * moves from its current value to the list's width.
 */
package com.drariza.scene.chat.view.chatList

import com.drariza.scene.base.widget.AnAnimator

/**
 * 隐藏动画: 列表淡出并向右平移一个宽度
 */
internal class ChatListPanelHideClosure1x1(
    private val closure: ChatListPanelHideClosure
) : (AnAnimator) -> Unit {

    override fun invoke(animator: AnAnimator) {
        animator.views = listOf(closure.panel.rvChatList)
        animator.animateAlpha(floatArrayOf(1.0f, 0.0f))
        animator.animateTranslationX(floatArrayOf(closure.panel.rvChatList.translationX,
            closure.panel.rvChatList.width.toFloat()))
    }
}
