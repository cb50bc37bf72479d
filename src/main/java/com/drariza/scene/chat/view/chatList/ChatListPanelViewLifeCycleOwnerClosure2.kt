/*
 * Returns the panel's context as a LifecycleOwner, or null when the context is not one.
 */
package com.drariza.scene.chat.view.chatList

import androidx.lifecycle.LifecycleOwner

internal class ChatListPanelViewLifeCycleOwnerClosure2(
    private val panel: ChatListPanel
) : () -> LifecycleOwner? {
    override fun invoke(): LifecycleOwner? {
        return panel.context as? LifecycleOwner
    }
}
