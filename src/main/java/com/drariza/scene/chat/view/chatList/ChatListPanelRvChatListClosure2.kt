/*
 * Looks up the chat RecyclerView by id inside the view from getThisPanelView, on every invocation.
 */
package com.drariza.scene.chat.view.chatList

import androidx.recyclerview.widget.RecyclerView
import com.drariza.scene.chat.ChatIds

internal class ChatListPanelRvChatListClosure2(
    private val panel: ChatListPanel
) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return panel.getThisPanelView().findViewById(ChatIds.rv_chat_list)
    }
}
