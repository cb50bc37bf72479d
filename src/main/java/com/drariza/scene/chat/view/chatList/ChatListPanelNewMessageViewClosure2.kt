/*
 * Looks up the panel's ChatMessageNotifyView by id on every invocation, searching the panel
 * itself.
 */
package com.drariza.scene.chat.view.chatList

import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.view.ChatMessageNotifyView

internal class ChatListPanelNewMessageViewClosure2(
    private val panel: ChatListPanel
) : () -> ChatMessageNotifyView {
    override fun invoke(): ChatMessageNotifyView {
        return panel.findViewById(ChatIds.new_message_view)
    }
}
