/*
 * Supplier that always returns the user name given at construction.
 */
package com.drariza.scene.chat.view.chatList

internal class ChatListPanelMockSelfEnterChatItemClosure(private val userName: String) : () -> String {
    override fun invoke(): String {
        return userName
    }
}
