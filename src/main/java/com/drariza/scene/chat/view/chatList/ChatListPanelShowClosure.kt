package com.drariza.scene.chat.view.chatList

import android.view.View
import com.drariza.scene.base.widget.AnimatorBuilder

internal class ChatListPanelShowClosure(
    private val panel: ChatListPanel
) : (AnimatorBuilder) -> Unit {
    override fun invoke(builder: AnimatorBuilder) {
        builder.onStart {
            panel.visibility = View.VISIBLE
            // A zero offset means the list is at rest, so it starts one full width to the right. A
            // non-zero offset is kept and animated from. A show that interrupts a hide also starts
            // from the full width: ChatListPanel.show cancels the hide first, and its end action
            // resets the offset to 0.
            if (panel.rvChatList.translationX == 0f) {
                panel.rvChatList.translationX = panel.rvChatList.width.toFloat()
            }
        }
        builder.animate {
            views = listOf(panel.rvChatList)
            animateAlpha(floatArrayOf(0f, 1f))
            animateTranslationX(
                floatArrayOf(
                    panel.rvChatList.translationX,
                    0f
                )
            )
        }
        builder.duration(200L)
        // Settles the list at its final values even if the animation ends early.
        builder.onEnd {
            panel.rvChatList.alpha = 1f
            panel.rvChatList.translationX = 0f
        }
    }
}
