/*
 * Builds the 200 ms hide animation for the chat list panel, with the animated part supplied by
 * ChatListPanelHideClosure1x1.
 */
package com.drariza.scene.chat.view.chatList

import android.view.View
import com.drariza.scene.base.widget.AnimatorBuilder

internal class ChatListPanelHideClosure(
    internal val panel: ChatListPanel
) : (AnimatorBuilder) -> Unit {
    override fun invoke(builder: AnimatorBuilder) {
        builder.animate(ChatListPanelHideClosure1x1(this))
        builder.duration(200L)
        builder.onEnd {
            panel.visibility = View.INVISIBLE
            // Resetting alpha and offset lets a later show see a zero offset and start cleanly.
            panel.rvChatList.alpha = 1f
            panel.rvChatList.translationX = 0f
            panel.rvChatList.scrollToPosition(panel.adapter.getLastIndex())
        }
    }
}
